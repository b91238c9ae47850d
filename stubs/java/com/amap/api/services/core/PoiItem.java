package com.amap.api.services.core;

/**
 * Stand-in for the AMap search SDK's point of interest (see README, "Stand-ins under stubs/"),
 * made from one entry of {@link PlaceData}.
 */
public class PoiItem {
    private final PlaceData.Place place;

    public PoiItem(PlaceData.Place place) {
        this.place = place;
    }

    public LatLonPoint getLatLonPoint() {
        return new LatLonPoint(place.lat, place.lng);
    }

    public String getTitle() {
        return place.name;
    }

    /** The street address. */
    public String getSnippet() {
        return place.address;
    }

    public String getProvinceName() {
        return place.province;
    }

    public String getCityName() {
        return place.city;
    }

    /** The district. */
    public String getAdName() {
        return place.district;
    }
}
