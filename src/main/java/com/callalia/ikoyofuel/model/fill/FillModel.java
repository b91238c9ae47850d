/*
 * Holds the detail of one filling station: name, id, address, contact, coordinates, distance,
 * score and comment counts, offers and services, and three lists for prices, services and gallery
 * images. All scalar values are Strings passed through unchanged, so numbers such as lat, lng,
 * distance and avg_score are parsed, if at all, by callers. The three lists are kept by reference
 * and are null until their setters run.
 */
package com.callalia.ikoyofuel.model.fill;

import com.callalia.ikoyofuel.model.user.UserGalleryListModel;

import java.util.ArrayList;

public class FillModel {
    private String address;
    private String address_detail;
    /**
     * avg_score, comment_count and the three count fields are independent strings; nothing here
     * recomputes avg_score or comment_count from general_count, good_count and very_good_count, so
     * they can disagree if set separately.
     */
    private String avg_score;
    private String comment_count;
    private String contact_tel;
    private String distance;
    private String filling_station_detail;
    private String filling_station_id;
    private String filling_station_name;
    /**
     * lat and lng are strings; converting them with Double.parseDouble throws on null or
     * non-numeric text, so callers must guard them.
     */
    private String lat;
    private String lng;
    private String preferential_activities;
    /**
     * provide_services is a single string kept apart from service_list; setting one does not
     * update the other.
     */
    private String provide_services;
    private String general_count;
    private String good_count;
    /**
     * is_authentication is a String, not a boolean, so a check against it is a string comparison,
     * and its accepted values are not defined here.
     */
    private String is_authentication;
    private String very_good_count;
    /**
     * price_list holds FillPriceModel rows; it may be null, so iterate only after a null check.
     */
    private ArrayList<FillPriceModel> price_list;
    private ArrayList<FillServiceModel> service_list;
    /**
     * gallery_list uses UserGalleryListModel items, while FillStationScanInfoStationModel lists
     * FillStationDetailsGalleryModel; the two list types are not interchangeable.
     */
    private ArrayList<UserGalleryListModel> gallery_list;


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

    public String getContact_tel() {
        return contact_tel;
    }

    public String getDistance() {
        return distance;
    }

    public String getFilling_station_detail() {
        return filling_station_detail;
    }

    public String getFilling_station_id() {
        return filling_station_id;
    }

    public String getFilling_station_name() {
        return filling_station_name;
    }

    public String getGeneral_count() {
        return general_count;
    }

    public String getGood_count() {
        return good_count;
    }

    public String getIs_authentication() {
        return is_authentication;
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

    public String getVery_good_count() {
        return very_good_count;
    }

    /**
     * Returns the held list itself; changes made through it alter this model.
     */
    public ArrayList<FillPriceModel> getPrice_list() {
        return price_list;
    }

    public ArrayList<FillServiceModel> getService_list() {
        return service_list;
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

    public void setContact_tel(String contact_tel) {
        this.contact_tel = contact_tel;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setFilling_station_detail(String filling_station_detail) {
        this.filling_station_detail = filling_station_detail;
    }

    public void setFilling_station_id(String filling_station_id) {
        this.filling_station_id = filling_station_id;
    }

    public void setFilling_station_name(String filling_station_name) {
        this.filling_station_name = filling_station_name;
    }

    public void setGeneral_count(String general_count) {
        this.general_count = general_count;
    }

    public void setGood_count(String good_count) {
        this.good_count = good_count;
    }

    public void setIs_authentication(String is_authentication) {
        this.is_authentication = is_authentication;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setPreferential_activities(String preferential_activities) {
        this.preferential_activities = preferential_activities;
    }

    public void setProvide_services(String provide_services) {
        this.provide_services = provide_services;
    }

    public void setVery_good_count(String very_good_count) {
        this.very_good_count = very_good_count;
    }


    /**
     * Stores the caller's list without copying, so the caller and this model share one list.
     */
    public void setPrice_list(ArrayList<FillPriceModel> price_list) {
        this.price_list = price_list;
    }

    public void setService_list(ArrayList<FillServiceModel> service_list) {
        this.service_list = service_list;
    }

    public ArrayList<UserGalleryListModel> getGallery_list() {
        return gallery_list;
    }

    public void setGallery_list(ArrayList<UserGalleryListModel> gallery_list) {
        this.gallery_list = gallery_list;
    }
}
