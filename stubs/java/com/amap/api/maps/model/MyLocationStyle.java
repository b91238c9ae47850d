package com.amap.api.maps.model;

/**
 * Stand-in for the AMap map SDK's my-location style (see README, "Stand-ins under stubs/"). The
 * interval sets how often the map reports the device position; the rest is kept only.
 */
public class MyLocationStyle {
    private int radiusFillColor;
    private int myLocationType;
    private long interval = 2000;

    public MyLocationStyle radiusFillColor(int color) {
        this.radiusFillColor = color;
        return this;
    }

    public MyLocationStyle myLocationType(int type) {
        this.myLocationType = type;
        return this;
    }

    public MyLocationStyle interval(long interval) {
        this.interval = interval;
        return this;
    }

    public long getInterval() {
        return interval;
    }
}
