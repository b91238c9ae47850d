package com.amap.api.services.geocoder;

/**
 * Stand-in for the AMap forward-geocoding result (see README, "Stand-ins under stubs/"); only
 * named by the listener, no forward geocoding is asked for.
 */
public class GeocodeResult {
}
