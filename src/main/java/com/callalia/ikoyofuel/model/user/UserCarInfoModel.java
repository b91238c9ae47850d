/*
 * Holds one vehicle record together with its driver, fleet, region and truck details, as strings
 * plus a list of gallery entries. Every accessor reads or writes one field directly. Nothing keeps
 * ids and names in step, so the caller must set truck_len_id with truck_len_name, and
 * truck_type_id with truck_type_name, together. Unlike UserAccountModel, this class does not
 * implement Serializable, so it cannot be used where a Serializable is required unless its
 * declaration changes.
 */
package com.callalia.ikoyofuel.model.user;

import java.util.ArrayList;

/**
 * There is only the implicit no-argument constructor, so every field starts null and stays null
 * until its setter runs.
 */
public class UserCarInfoModel {
    private String address_detail;
    private String city_name;
    private String district_name;
    private String driver_id;
    private String driving_license_front;
    private String driving_license_negative;
    private String engine_num;
    private String fleet_id;
    private String fleet_name;
    private String frame_num;
    private String full_name;
    /**
     * This is the only field that is not a String. It stays null, not empty, until setGallery_list
     * is called, so readers must check for null before iterating.
     */
    private ArrayList<UserGalleryListModel> gallery_list;
    private String license_plate_num;
    private String memo;
    private String mobile;
    private String province_name;
    /**
     * Kept as raw text with no date parsing or format check, so any comparison or sorting by time
     * needs parsing first.
     */
    private String registration_time;
    private String transport_status;
    private String truck_len_id;
    private String truck_len_name;
    private String truck_type_id;
    private String truck_type_name;
    private String vehicle_id;
    /**
     * The load is stored as text rather than a number. Handle null and empty values before parsing
     * it for arithmetic.
     */
    private String vehicle_load;
    /**
     * Status fields such as this one and transport_status are strings, so compare them with
     * equals, because == tests reference identity.
     */
    private String vehicle_state;

    public String getAddress_detail() {
        return address_detail;
    }

    public void setAddress_detail(String address_detail) {
        this.address_detail = address_detail;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getDistrict_name() {
        return district_name;
    }

    public void setDistrict_name(String district_name) {
        this.district_name = district_name;
    }

    public String getDriver_id() {
        return driver_id;
    }

    public void setDriver_id(String driver_id) {
        this.driver_id = driver_id;
    }

    public String getDriving_license_front() {
        return driving_license_front;
    }

    public void setDriving_license_front(String driving_license_front) {
        this.driving_license_front = driving_license_front;
    }

    public String getDriving_license_negative() {
        return driving_license_negative;
    }

    public void setDriving_license_negative(String driving_license_negative) {
        this.driving_license_negative = driving_license_negative;
    }

    public String getEngine_num() {
        return engine_num;
    }

    public void setEngine_num(String engine_num) {
        this.engine_num = engine_num;
    }

    public String getFleet_id() {
        return fleet_id;
    }

    public void setFleet_id(String fleet_id) {
        this.fleet_id = fleet_id;
    }

    public String getFleet_name() {
        return fleet_name;
    }

    public void setFleet_name(String fleet_name) {
        this.fleet_name = fleet_name;
    }

    public String getFrame_num() {
        return frame_num;
    }

    public void setFrame_num(String frame_num) {
        this.frame_num = frame_num;
    }

    public String getFull_name() {
        return full_name;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing items through it changes
     * this model's list.
     */
    public ArrayList<UserGalleryListModel> getGallery_list() {
        return gallery_list;
    }

    /**
     * Keeps the caller's list reference as it is, so later changes the caller makes to that list
     * also show up here.
     */
    public void setGallery_list(ArrayList<UserGalleryListModel> gallery_list) {
        this.gallery_list = gallery_list;
    }

    public String getLicense_plate_num() {
        return license_plate_num;
    }

    public void setLicense_plate_num(String license_plate_num) {
        this.license_plate_num = license_plate_num;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public String getRegistration_time() {
        return registration_time;
    }

    public void setRegistration_time(String registration_time) {
        this.registration_time = registration_time;
    }

    public String getTransport_status() {
        return transport_status;
    }

    public void setTransport_status(String transport_status) {
        this.transport_status = transport_status;
    }

    public String getTruck_len_id() {
        return truck_len_id;
    }

    public void setTruck_len_id(String truck_len_id) {
        this.truck_len_id = truck_len_id;
    }

    public String getTruck_len_name() {
        return truck_len_name;
    }

    public void setTruck_len_name(String truck_len_name) {
        this.truck_len_name = truck_len_name;
    }

    public String getTruck_type_id() {
        return truck_type_id;
    }

    public void setTruck_type_id(String truck_type_id) {
        this.truck_type_id = truck_type_id;
    }

    public String getTruck_type_name() {
        return truck_type_name;
    }

    public void setTruck_type_name(String truck_type_name) {
        this.truck_type_name = truck_type_name;
    }

    public String getVehicle_id() {
        return vehicle_id;
    }

    public void setVehicle_id(String vehicle_id) {
        this.vehicle_id = vehicle_id;
    }

    public String getVehicle_load() {
        return vehicle_load;
    }

    public void setVehicle_load(String vehicle_load) {
        this.vehicle_load = vehicle_load;
    }

    public String getVehicle_state() {
        return vehicle_state;
    }

    public void setVehicle_state(String vehicle_state) {
        this.vehicle_state = vehicle_state;
    }
}
