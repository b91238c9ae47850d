package com.amap.api.services.geocoder;

/**
 * Stand-in for the AMap reverse-geocoding result (see README, "Stand-ins under stubs/").
 */
public class RegeocodeResult {
    private final RegeocodeAddress address;

    RegeocodeResult(RegeocodeAddress address) {
        this.address = address;
    }

    public RegeocodeAddress getRegeocodeAddress() {
        return address;
    }
}
