/*
 * One image attached to a goods comment, held as a gallery id with thumbnail, big and source
 * paths. It implements HHSmallBigImageImp by returning thumb_img as the default image and big_img
 * as the big image. Being Serializable lets it travel inside a serialized
 * ShopsGoodsCommentListModel.
 */
package com.callalia.ikoyofuel.model.shops;

import com.albetia.hhbaseutils.imp.HHSmallBigImageImp;

import java.io.Serializable;

public class ShopsCommentImgListModel implements HHSmallBigImageImp,Serializable {

    /**
     * gallery_id : 4
     * thumb_img : aa/b/ddd
     * big_img : aa/b/ddd
     * source_img : aa/b/ddd
     */

    private String gallery_id;
    private String thumb_img;
    private String big_img;
    private String source_img;

    public String getGallery_id() {
        return gallery_id;
    }

    public void setGallery_id(String gallery_id) {
        this.gallery_id = gallery_id;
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

    /**
     * source_img is not exposed through the interface; only this plain getter returns it.
     */
    public String getSource_img() {
        return source_img;
    }

    public void setSource_img(String source_img) {
        this.source_img = source_img;
    }

    @Override
    public String getBigImage() {
        return big_img;
    }

    @Override
    public String getDefaultImage() {
        return thumb_img;
    }
}
