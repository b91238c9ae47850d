package com.amap.api.maps.model;

import java.util.List;

/**
 * Stand-in for the AMap map SDK's marker (see README, "Stand-ins under stubs/"): a marker on the
 * list of the map that added it, until removed.
 */
public class Marker {
    private final List<Marker> onMap;
    private final LatLng position;
    private final String title;

    public Marker(List<Marker> onMap, MarkerOptions options) {
        this.onMap = onMap;
        this.position = options.getPosition();
        this.title = options.getTitle();
    }

    public void remove() {
        onMap.remove(this);
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }
}
