package com.amap.api.services.core;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of the AMap search stand-in (the search and geocoding server cannot be had; see README,
 * "Stand-ins under stubs/"): the small data file of places that keyword search, reverse
 * geocoding and the location stand-in's address work over. The file is named by the system
 * property ikoyofuel.places, by default stubs/java/com/amap/api/services/places.json under the
 * working directory (the project root when run through Maven).
 */
public final class PlaceData {
    public static final String FILE = "ikoyofuel.places";

    /** One entry of the data file. */
    public static final class Place {
        public final String name;
        public final String type;
        public final String province;
        public final String city;
        public final String district;
        public final String address;
        public final double lat;
        public final double lng;

        Place(JSONObject o) throws JSONException {
            name = o.getString("name");
            type = o.getString("type");
            province = o.getString("province");
            city = o.getString("city");
            district = o.getString("district");
            address = o.getString("address");
            lat = o.getDouble("lat");
            lng = o.getDouble("lng");
        }

        /** Province, city, district and street, the way an address is written here. */
        public String fullAddress() {
            return province + city + district + address;
        }
    }

    private static List<Place> places;

    private PlaceData() {
    }

    public static synchronized List<Place> all() {
        if (places == null) {
            File file = new File(System.getProperty(FILE,
                    "stubs/java/com/amap/api/services/places.json"));
            try {
                JSONArray array = new JSONArray(new String(Files.readAllBytes(file.toPath()),
                        StandardCharsets.UTF_8));
                List<Place> list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    list.add(new Place(array.getJSONObject(i)));
                }
                places = list;
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("places data " + file.getAbsolutePath(), e);
            }
        }
        return places;
    }

    /** The place nearest to the point, or null when the data holds none. */
    public static Place nearest(double lat, double lng) {
        Place best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Place place : all()) {
            double d = distanceMeters(lat, lng, place.lat, place.lng);
            if (d < bestDistance) {
                bestDistance = d;
                best = place;
            }
        }
        return best;
    }

    /** Great-circle distance in metres. */
    public static double distanceMeters(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2)
                + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371000.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
