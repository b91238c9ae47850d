package com.amap.api.maps.model;

/**
 * Stand-in for the AMap map SDK's marker icon (see README, "Stand-ins under stubs/"): it names
 * the drawable; nothing is drawn.
 */
public class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
