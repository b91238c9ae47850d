/*
 * Holds one advert entry as seven strings: id, title, type, two image fields, a key id and a link
 * url, each behind a plain getter and setter with no checks, and all null until set.
 */
package com.callalia.ikoyofuel.model.common;

public class CommonAdvertModel {
    private String advert_id;
    private String advert_title;
    /**
     * advert_type is a free string; nothing here ties its value to whether key_id or link_url is
     * filled, so callers decide which one to read.
     */
    private String advert_type;
    /**
     * big_img and thumb_img are stored separately; setting one never fills the other as a
     * fallback.
     */
    private String big_img;
    private String key_id;
    private String link_url;
    private String thumb_img;


    public String getAdvert_id() {
        return advert_id;
    }

    public String getAdvert_title() {
        return advert_title;
    }

    public String getAdvert_type() {
        return advert_type;
    }

    public String getBig_img() {
        return big_img;
    }

    public String getKey_id() {
        return key_id;
    }

    public String getLink_url() {
        return link_url;
    }

    public String getThumb_img() {
        return thumb_img;
    }

    public void setAdvert_id(String advert_id) {
        this.advert_id = advert_id;
    }

    public void setAdvert_title(String advert_title) {
        this.advert_title = advert_title;
    }

    public void setAdvert_type(String advert_type) {
        this.advert_type = advert_type;
    }

    public void setBig_img(String big_img) {
        this.big_img = big_img;
    }

    public void setKey_id(String key_id) {
        this.key_id = key_id;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    public void setThumb_img(String thumb_img) {
        this.thumb_img = thumb_img;
    }
}
