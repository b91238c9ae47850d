package com.amap.api.maps;

/**
 * Stand-in for the AMap map SDK's UI settings (see README, "Stand-ins under stubs/"): the flags
 * are kept; the plain map view shows no controls and has no tilt or rotation.
 */
public class UiSettings {
    private boolean myLocationButtonEnabled;
    private boolean tiltGesturesEnabled = true;
    private boolean zoomControlsEnabled = true;
    private boolean rotateGesturesEnabled = true;

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public void setTiltGesturesEnabled(boolean enabled) {
        tiltGesturesEnabled = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }
}
