/*
 * Holds one position fix: coordinates and error code are set at construction, and the address
 * parts stay null until setAddress fills them.
 */
package com.amap.api.location;

/**
 * Stand-in for the AMap location SDK's position fix (see README, "Stand-ins under stubs/").
 * Built by {@link AMapLocationClient} from the position setting.
 */
public class AMapLocation {
    private final double latitude;
    private final double longitude;
    private final int errorCode;
    private String province;
    private String city;
    private String district;
    private String address;

    AMapLocation(double latitude, double longitude, int errorCode) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.errorCode = errorCode;
    }

    void setAddress(String province, String city, String district, String address) {
        this.province = province;
        this.city = city;
        this.district = district;
        this.address = address;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }
}
