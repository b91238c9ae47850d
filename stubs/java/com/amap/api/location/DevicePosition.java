package com.amap.api.location;

/**
 * Part of the AMap stand-ins (see README, "Stand-ins under stubs/"): the position this machine
 * "is at", standing in for the device's GPS. Read on each fix from the system properties
 * ikoyofuel.location.lat and ikoyofuel.location.lng (decimal degrees).
 */
public final class DevicePosition {
    public static final String LAT = "ikoyofuel.location.lat";
    public static final String LNG = "ikoyofuel.location.lng";

    private DevicePosition() {
    }

    public static double latitude() {
        return Double.parseDouble(System.getProperty(LAT, "34.758896"));
    }

    public static double longitude() {
        return Double.parseDouble(System.getProperty(LNG, "113.684886"));
    }
}
