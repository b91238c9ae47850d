/*
 * Holds the station part of a scan result: discount, id, name and type as Strings, plus a list of
 * gallery images. The gallery items are FillStationDetailsGalleryModel, so each one can be passed
 * wherever CommonGalleryImp or HHSmallBigImageImp is expected.
 */
package com.callalia.ikoyofuel.model.fill;

import java.util.ArrayList;

public class FillStationScanInfoStationModel {
    /**
     * discount is a raw string; any use as a rate or amount needs the caller to parse it and
     * handle null.
     */
    private String discount;
    private String filling_station_id;
    private String filling_station_name;
    private String filling_station_type;
    /**
     * gallery_list is null until set and is shared by reference with whoever passed it in or reads
     * it through the getter.
     */
    private ArrayList<FillStationDetailsGalleryModel> gallery_list;

    public String getDiscount() {
        return discount;
    }

    public String getFilling_station_id() {
        return filling_station_id;
    }

    public String getFilling_station_name() {
        return filling_station_name;
    }

    public String getFilling_station_type() {
        return filling_station_type;
    }

    public ArrayList<FillStationDetailsGalleryModel> getGallery_list() {
        return gallery_list;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setFilling_station_id(String filling_station_id) {
        this.filling_station_id = filling_station_id;
    }

    public void setFilling_station_name(String filling_station_name) {
        this.filling_station_name = filling_station_name;
    }

    public void setFilling_station_type(String filling_station_type) {
        this.filling_station_type = filling_station_type;
    }

    public void setGallery_list(ArrayList<FillStationDetailsGalleryModel> gallery_list) {
        this.gallery_list = gallery_list;
    }
}
