package com.amap.api.services.geocoder;

/**
 * Stand-in for the AMap reverse-geocoded address (see README, "Stand-ins under stubs/").
 */
public class RegeocodeAddress {
    private final String formatAddress;

    RegeocodeAddress(String formatAddress) {
        this.formatAddress = formatAddress;
    }

    public String getFormatAddress() {
        return formatAddress;
    }
}
