/*
 * Holds one entry of a nearby station list: id, name, address, coordinates, distance, score,
 * comment count, offers, services, a thumbnail, an authentication flag and a station type, all as
 * Strings behind plain accessors. It overlaps FillModel's scalar fields but carries no price,
 * service or gallery lists, so turning one into the other means copying the shared fields by hand.
 */
package com.callalia.ikoyofuel.model.fill;

public class FillNearStationModel {
    private String address;
    private String address_detail;
    private String avg_score;
    private String comment_count;
    /**
     * distance is kept as given; sorting entries by it needs the caller to parse it, since plain
     * string order puts "10" before "9".
     */
    private String distance;
    private String filling_station_id;
    private String filling_station_name;
    private String lat;
    private String lng;
    private String preferential_activities;
    private String provide_services;
    /**
     * thumb_img is the only image field here; there is no big or source image to fall back on.
     */
    private String thumb_img;
    private String is_authentication;
    /**
     * station_type is a free string; the values it can take are not defined in this class.
     */
    private String station_type;

    public String getAddress() {
        return address;
    }

    public String getAddress_detail() {
        return address_detail;
    }

    public String getAvg_score() {
        return avg_score;
    }

    public String getComment_count() {
        return comment_count;
    }

    public String getDistance() {
        return distance;
    }

    public String getFilling_station_id() {
        return filling_station_id;
    }

    public String getFilling_station_name() {
        return filling_station_name;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getPreferential_activities() {
        return preferential_activities;
    }

    public String getProvide_services() {
        return provide_services;
    }

    public String getThumb_img() {
        return thumb_img;
    }

    public String getIs_authentication() {
        return is_authentication;
    }

    public String getStation_type() {
        return station_type;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddress_detail(String address_detail) {
        this.address_detail = address_detail;
    }

    public void setAvg_score(String avg_score) {
        this.avg_score = avg_score;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setFilling_station_id(String filling_station_id) {
        this.filling_station_id = filling_station_id;
    }

    public void setFilling_station_name(String filling_station_name) {
        this.filling_station_name = filling_station_name;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setPreferential_activities(String preferational_activities) {
        this.preferential_activities = preferational_activities;
    }

    public void setProvide_services(String provide_services) {
        this.provide_services = provide_services;
    }

    public void setThumb_img(String thumb_iamg) {
        this.thumb_img = thumb_iamg;
    }

    public void setIs_authentication(String is_authentication) {
        this.is_authentication = is_authentication;
    }

    public void setStation_type(String station_type) {
        this.station_type = station_type;
    }
}
