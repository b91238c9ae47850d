/*
 * Holds a compact vehicle record of seven String fields, each with a plain getter and setter and
 * null until set. It shares license_plate_num, vehicle_owner, vehicle_owner_tel and vin with
 * VehicleDetailInfo but has no type link to it and is not Serializable, so moving data between the
 * two is done field by field.
 */
package com.callalia.ikoyofuel.model;

public class VehicleInfo {
    /**
     * ht, len and wid are stored and returned unchanged, with no parsing.
     */
    private String ht;
    private String len;
    private String license_plate_num;
    private String vehicle_owner;
    private String vehicle_owner_tel;
    private String vin;
    private String wid;

    public String getHt() {
        return ht;
    }

    public String getLen() {
        return len;
    }

    public String getLicense_plate_num() {
        return license_plate_num;
    }

    public String getVehicle_owner() {
        return vehicle_owner;
    }

    public String getVehicle_owner_tel() {
        return vehicle_owner_tel;
    }

    public String getVin() {
        return vin;
    }

    public String getWid() {
        return wid;
    }

    public void setHt(String ht) {
        this.ht = ht;
    }

    public void setLen(String len) {
        this.len = len;
    }

    public void setLicense_plate_num(String license_plate_num) {
        this.license_plate_num = license_plate_num;
    }

    public void setVehicle_owner(String vehicle_owner) {
        this.vehicle_owner = vehicle_owner;
    }

    public void setVehicle_owner_tel(String vehicle_owner_tel) {
        this.vehicle_owner_tel = vehicle_owner_tel;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public void setWid(String wid) {
        this.wid = wid;
    }
}
