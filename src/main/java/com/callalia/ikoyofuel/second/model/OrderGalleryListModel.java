/*
 * Holds one order-review picture, made of a gallery id, a thumbnail URL and a large image URL. It
 * implements two image interfaces so the same object can feed different gallery and viewer code.
 * Every large-image accessor returns big_img, the thumbnail accessor returns thumb_img, and
 * getImgId returns the gallery id. It is Serializable, so an instance can be written out whole.
 */
package com.callalia.ikoyofuel.second.model;

import com.albetia.hhbaseutils.imp.HHSmallBigImageImp;
import com.callalia.ikoyofuel.imp.CommonGalleryImp;

import java.io.Serializable;

/**
 * 订单评价图片
 */
public class OrderGalleryListModel implements HHSmallBigImageImp, Serializable, CommonGalleryImp {

    private String constructiongallery_id;
    private String big_img;
    private String thumb_img;
    private String freight_mark;

    public String getBig_img() {
        return big_img;
    }

    @Override
    public String getBigImg() {
        return big_img;
    }

    @Override
    public String getDefaultImage() {
        return big_img;
    }

    @Override
    public String getImgId() {
        return constructiongallery_id;
    }

    @Override
    public String getSourceImg() {
        return big_img;
    }

    @Override
    public String getThumbImg() {
        return thumb_img;
    }

    public String getConstructiongallery_id() {
        return constructiongallery_id;
    }

    public void setConstructiongallery_id(String constructiongallery_id) {
        this.constructiongallery_id = constructiongallery_id;
    }

    @Override
    public String getBigImage() {
        return big_img;
    }

    public void setBig_img(String big_img) {
        this.big_img = big_img;
    }

    public String getThumb_img() {
        return thumb_img;
    }

    public void setThumb_img(String thumb_img) {
        this.thumb_img = thumb_img;
    }

    public String getFreight_mark() {
        return freight_mark;
    }

    public void setFreight_mark(String freight_mark) {
        this.freight_mark = freight_mark;
    }
}
