package com.amap.api.maps.model;

/**
 * Stand-in for the AMap map SDK's icon factory (see README, "Stand-ins under stubs/").
 */
public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
