/*
 * Holds one goods photo as an id plus thumbnail, big and source image paths, and exposes them
 * through CommonGalleryImp and HHSmallBigImageImp. getDefaultImage and getThumbImg both return
 * thumb_img, and getBigImg and getBigImage both return big_img, so both interfaces see the same
 * paths.
 */
package com.callalia.ikoyofuel.model.shops;

import com.albetia.hhbaseutils.imp.HHSmallBigImageImp;
import com.callalia.ikoyofuel.imp.CommonGalleryImp;

public class GoodsGalleryModel implements CommonGalleryImp, HHSmallBigImageImp{


    /**
     * photo_id : 1
     * thumb_img : 1
     * big_img : 1
     * source_img : 1
     */

    private String photo_id;
    private String thumb_img;
    private String big_img;
    private String source_img;

    public String getPhoto_id() {
        return photo_id;
    }

    public void setPhoto_id(String photo_id) {
        this.photo_id = photo_id;
    }

    public String getThumb_img() {
        return thumb_img;
    }

    public void setThumb_img(String thumb_img) {
        this.thumb_img = thumb_img;
    }

    public String getBig_img() {
        return big_img;
    }

    public void setBig_img(String big_img) {
        this.big_img = big_img;
    }

    public String getSource_img() {
        return source_img;
    }

    public void setSource_img(String source_img) {
        this.source_img = source_img;
    }

    /**
     * The default image is the thumbnail, not the source image; a caller that needs the full-size
     * file must use getSourceImg.
     */
    @Override
    public String getDefaultImage() {
        return thumb_img;
    }

    @Override
    public String getImgId() {
        return photo_id;
    }

    @Override
    public String getThumbImg() {
        return thumb_img;
    }

    @Override
    public String getBigImg() {
        return big_img;
    }

    @Override
    public String getSourceImg() {
        return source_img;
    }

    @Override
    public String getBigImage() {
        return big_img;
    }
}
