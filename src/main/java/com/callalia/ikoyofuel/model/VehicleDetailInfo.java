/*
 * Carries one vehicle's detail record: identity numbers, owner contact, truck type and length,
 * load, audit and transport state, licence and certificate fields, and a gallery list. Every
 * scalar is a String with a pass-through getter and setter, so nothing is parsed, validated or
 * defaulted here, and each value starts as null. The class is Serializable, and the gallery list
 * is held by reference, so serialising or changing it works on the same list the object holds.
 */
package com.callalia.ikoyofuel.model;

import com.callalia.ikoyofuel.model.shops.ShopsCommentImgListModel;

import java.io.Serializable;
import java.util.ArrayList;

public class VehicleDetailInfo implements Serializable {
    /**
     * add_time is kept as a raw string; any date handling happens in the caller, which must parse
     * it itself.
     */
    private String add_time;
    /**
     * audit_state and no_pass_reason are independent fields: nothing here clears no_pass_reason
     * when audit_state changes, so an old reason stays until it is set again.
     */
    private String audit_state;
    /**
     * The licence and certificate fields hold plain strings with no format check; an empty string
     * and null are both stored as given.
     */
    private String driving_license_back;
    private String driving_license_front;
    private String engine_num;
    private String license_plate_num;
    private String no_pass_reason;
    private String trailer_driving_license;
    private String transport_certificate_img;
    private String transport_status;
    /**
     * Truck length and truck type are each stored as an id plus a name; every setter touches only
     * its own field, so changing an id leaves the matching name as it was unless that setter is
     * also called.
     */
    private String truck_len_id;
    private String truck_len_name;
    private String truck_type_id;
    private String truck_type_name;
    /**
     * vehicle_load is a String, so any numeric use needs parsing by the caller, and parsing null
     * or non-numeric text fails there.
     */
    private String vehicle_load;
    private String vehicle_owner;
    private String vehicle_owner_tel;
    private String vehicle_type;
    private String vin;
    /**
     * gallery_list holds ShopsCommentImgListModel items from the shops package; it is null until
     * setGallery_list is called, not an empty list, so check it before iterating.
     */
    private ArrayList<ShopsCommentImgListModel> gallery_list;


    public String getAdd_time() {
        return add_time;
    }

    public String getAudit_state() {
        return audit_state;
    }

    public String getDriving_license_back() {
        return driving_license_back;
    }

    public String getDriving_license_front() {
        return driving_license_front;
    }

    public String getEngine_num() {
        return engine_num;
    }

    public String getLicense_plate_num() {
        return license_plate_num;
    }

    public String getNo_pass_reason() {
        return no_pass_reason;
    }

    public String getTrailer_driving_license() {
        return trailer_driving_license;
    }

    public String getTransport_certificate_img() {
        return transport_certificate_img;
    }

    public String getTransport_status() {
        return transport_status;
    }

    public String getTruck_len_id() {
        return truck_len_id;
    }

    public String getTruck_len_name() {
        return truck_len_name;
    }

    public String getTruck_type_id() {
        return truck_type_id;
    }

    public String getTruck_type_name() {
        return truck_type_name;
    }

    public String getVehicle_load() {
        return vehicle_load;
    }

    public String getVehicle_owner() {
        return vehicle_owner;
    }

    public String getVehicle_owner_tel() {
        return vehicle_owner_tel;
    }

    public String getVehicle_type() {
        return vehicle_type;
    }

    public String getVin() {
        return vin;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setAudit_state(String audit_state) {
        this.audit_state = audit_state;
    }

    public void setDriving_license_back(String driving_license_back) {
        this.driving_license_back = driving_license_back;
    }

    public void setDriving_license_front(String driving_license_front) {
        this.driving_license_front = driving_license_front;
    }

    public void setEngine_num(String engine_num) {
        this.engine_num = engine_num;
    }

    public void setLicense_plate_num(String license_plate_num) {
        this.license_plate_num = license_plate_num;
    }

    public void setNo_pass_reason(String no_pass_reason) {
        this.no_pass_reason = no_pass_reason;
    }

    public void setTrailer_driving_license(String trailer_driving_license) {
        this.trailer_driving_license = trailer_driving_license;
    }

    public void setTransport_certificate_img(String transport_certificate_img) {
        this.transport_certificate_img = transport_certificate_img;
    }

    public void setTransport_status(String transport_status) {
        this.transport_status = transport_status;
    }

    public void setTruck_len_id(String truck_len_id) {
        this.truck_len_id = truck_len_id;
    }

    public void setTruck_len_name(String truck_len_name) {
        this.truck_len_name = truck_len_name;
    }

    public void setTruck_type_id(String truck_type_id) {
        this.truck_type_id = truck_type_id;
    }

    public void setTruck_type_name(String truck_type_name) {
        this.truck_type_name = truck_type_name;
    }

    public void setVehicle_load(String vehicle_load) {
        this.vehicle_load = vehicle_load;
    }

    public void setVehicle_owner(String vehicle_owner) {
        this.vehicle_owner = vehicle_owner;
    }

    public void setVehicle_owner_tel(String vehicle_owner_tel) {
        this.vehicle_owner_tel = vehicle_owner_tel;
    }

    public void setVehicle_type(String vehicle_type) {
        this.vehicle_type = vehicle_type;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    /**
     * Returns the stored list itself, so adding or removing items through it changes this object's
     * gallery.
     */
    public ArrayList<ShopsCommentImgListModel> getGallery_list() {
        return gallery_list;
    }

    /**
     * Keeps the caller's list reference without copying; later changes the caller makes to that
     * list show up here too.
     */
    public void setGallery_list(ArrayList<ShopsCommentImgListModel> gallery_list) {
        this.gallery_list = gallery_list;
    }
}
