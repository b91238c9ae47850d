/*
 * Describes one fuel station in a list: its distance from the user, image, type, services, rating,
 * comment count, offers, address, coordinates and verification flag. All fourteen fields are
 * Strings with plain accessors and no parsing or validation. Unlike the scan-result model, this
 * class does not implement Serializable.
 */
package com.callalia.ikoyofuel.model.fill;

/**
 * 加油站列表的的实体类
 *
 */
public class FillingStationListModel {
    /**
     * 距离用户当前位置的距离
     */
    private String distance;
    /**
     * 该加油站的缩略图地址
     */
    private String thumb_img;
    /**
     * 1表示是KYCLID加油点
     */
    private String station_type;
    /**
     * 该加油站提供的服务
     */
    private String provide_services;
    /**
     * 星评数量
     */
    private String avg_score;
    /**
     * 该加油站的优惠活动,多个优惠活动用英文”,”号区分
     */
    private String preferential_activities;
    /**
     * 评论总数
     */
    private String comment_count;
    /**
     * 坐标lng
     */
    private String lng;
    /**
     * 该加油站的地址
     */
    private String address;
    /**
     * 该加油站的ID
     */
    private String filling_station_id;
    /**
     * 坐标lat
     */
    private String lat;
    /**
     * 该加油站的详细地址
     */
    private String address_detail;
    /**
     * 加油站的名称
     */
    private String filling_station_name;
    /**
     * 该加油站是否认证过，0表示未认证，1表示认证过
     */
    private String is_authentication;

    /**
     * The distance is stored as text, and this class records no unit, so it must be parsed before
     * sorting; as strings "10" sorts before "9".
     */
    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getThumb_img() {
        return thumb_img;
    }

    public void setThumb_img(String thumb_img) {
        this.thumb_img = thumb_img;
    }

    /**
     * Only the value "1" is documented for station_type; any other value has no meaning defined
     * here.
     */
    public String getStation_type() {
        return station_type;
    }

    public void setStation_type(String station_type) {
        this.station_type = station_type;
    }

    public String getProvide_services() {
        return provide_services;
    }

    public void setProvide_services(String provide_services) {
        this.provide_services = provide_services;
    }

    public String getAvg_score() {
        return avg_score;
    }

    public void setAvg_score(String avg_score) {
        this.avg_score = avg_score;
    }

    /**
     * The getter returns the joined text unchanged; to list offers one by one, split on the ASCII
     * comma, so "A,B" gives two entries, while String.split on an empty string gives one empty
     * entry.
     */
    public String getPreferential_activities() {
        return preferential_activities;
    }

    public void setPreferential_activities(String preferential_activities) {
        this.preferential_activities = preferential_activities;
    }

    public String getComment_count() {
        return comment_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    /**
     * Longitude arrives as text and must be converted, for example with Double.parseDouble, before
     * numeric use; that call throws on a null or non-numeric value.
     */
    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getFilling_station_id() {
        return filling_station_id;
    }

    public void setFilling_station_id(String filling_station_id) {
        this.filling_station_id = filling_station_id;
    }

    /**
     * Latitude is stored apart from lng, and no getter checks that both are set, so a caller
     * pairing them must test each one.
     */
    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getAddress_detail() {
        return address_detail;
    }

    public void setAddress_detail(String address_detail) {
        this.address_detail = address_detail;
    }

    public String getFilling_station_name() {
        return filling_station_name;
    }

    public void setFilling_station_name(String filling_station_name) {
        this.filling_station_name = filling_station_name;
    }

    /**
     * The flag is text: "1" means verified, "0" means not, and any other value, null included,
     * fits neither documented case.
     */
    public String getIs_authentication() {
        return is_authentication;
    }

    public void setIs_authentication(String is_authentication) {
        this.is_authentication = is_authentication;
    }
}
