/*
 * Holds the values read from both faces of a vehicle licence as nine String fields with plain
 * getters and setters. The two image fields carry JSON text that the class keeps as an unparsed
 * String, so reading any value inside them needs a JSON parser on the caller's side.
 */
package com.callalia.ikoyofuel.model;

public class DrivingLicenseInfo {
    /**
     * Held as text, so the unit and any decimal part are whatever the setter received.
     */
    private String car_load;//核定载质量
    /**
     * The back and front JSON fields are independent: setting one leaves the other unchanged, and
     * neither is validated as JSON.
     */
    private String driving_license_back_json;//行驶证背面图片json
    private String driving_license_front_json;//行驶证正面图片json
    private String engine_num;//发动机号码
    private String owner;//车主
    private String plate_num;//车牌号
    private String truck_len_name;//车长名称
    private String vehicle_type;//车辆类型
    /**
     * Stored as given; its length and character set are not checked.
     */
    private String vin;//车辆识别代码

    public String getCar_load() {
        return car_load;
    }

    public String getDriving_license_back_json() {
        return driving_license_back_json;
    }

    public String getDriving_license_front_json() {
        return driving_license_front_json;
    }

    public String getEngine_num() {
        return engine_num;
    }

    public String getOwner() {
        return owner;
    }

    public String getPlate_num() {
        return plate_num;
    }

    public String getTruck_len_name() {
        return truck_len_name;
    }

    public String getVehicle_type() {
        return vehicle_type;
    }

    public String getVin() {
        return vin;
    }

    public void setCar_load(String car_load) {
        this.car_load = car_load;
    }

    public void setDriving_license_back_json(String driving_license_back_json) {
        this.driving_license_back_json = driving_license_back_json;
    }

    public void setDriving_license_front_json(String driving_license_front_json) {
        this.driving_license_front_json = driving_license_front_json;
    }

    public void setEngine_num(String engine_num) {
        this.engine_num = engine_num;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setPlate_num(String plate_num) {
        this.plate_num = plate_num;
    }

    public void setTruck_len_name(String truck_len_name) {
        this.truck_len_name = truck_len_name;
    }

    public void setVehicle_type(String vehicle_type) {
        this.vehicle_type = vehicle_type;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
