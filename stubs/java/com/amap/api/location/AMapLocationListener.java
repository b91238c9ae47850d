package com.amap.api.location;

/**
 * Stand-in for the AMap location SDK's listener (the SDK is a device service that cannot run
 * here; see README, "Stand-ins under stubs/").
 */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
