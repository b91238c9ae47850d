/*
 * Holds one gallery image as four strings and exposes them through two sets of getters: snake_case
 * ones matching the fields, and overrides of CommonGalleryImp and HHSmallBigImageImp. The
 * overrides are aliases, so getBigImage, getBigImg and getDefaultImage all return big_img and
 * getImgId returns gallery_id; setting big_img changes all three at once.
 */
package com.callalia.ikoyofuel.model.fill;

import com.albetia.hhbaseutils.imp.HHSmallBigImageImp;
import com.callalia.ikoyofuel.imp.CommonGalleryImp;

public class FillStationDetailsGalleryModel implements CommonGalleryImp, HHSmallBigImageImp {
    private String big_img;
    private String gallery_id;
    private String source_img;
    private String thumb_img;

    @Override
    public String getBigImage() {
        return big_img;
    }

    public String getBig_img() {
        return big_img;
    }

    /**
     * The default image is big_img, not thumb_img, so a missing big_img leaves the default null
     * even when a thumbnail is set.
     */
    @Override
    public String getDefaultImage() {
        return big_img;
    }

    public String getGallery_id() {
        return gallery_id;
    }

    @Override
    public String getImgId() {
        return gallery_id;
    }

    @Override
    public String getSourceImg() {
        return source_img;
    }

    public String getSource_img() {
        return source_img;
    }

    @Override
    public String getThumbImg() {
        return thumb_img;
    }

    public String getThumb_img() {
        return thumb_img;
    }

    public void setBig_img(String big_img) {
        this.big_img = big_img;
    }

    public void setGallery_id(String gallery_id) {
        this.gallery_id = gallery_id;
    }

    public void setSource_img(String source_img) {
        this.source_img = source_img;
    }

    public void setThumb_img(String thumb_img) {
        this.thumb_img = thumb_img;
    }

    @Override
    public String getBigImg() {
        return big_img;
    }
}
