package com.callalia.ikoyofuel.model;

import java.io.Serializable;

/**
 * One result of the map keyword search: the place's name and address parts, and its coordinates
 * as text. Handed back to the map page as the "model" extra.
 */
public class PoiAddressModel implements Serializable {
    private String longitude;//经度
    private String latitude;//纬度
    private String detailAddress;//地点名称
    private String text;//地址描述
    private String province;//省
    private String city;//市
    private String area;//区

    public PoiAddressModel(String longitude, String latitude, String detailAddress, String text, String province, String city, String area) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.detailAddress = detailAddress;
        this.text = text;
        this.province = province;
        this.city = city;
        this.area = area;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }
}
