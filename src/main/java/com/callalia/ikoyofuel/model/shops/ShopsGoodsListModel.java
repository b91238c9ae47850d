/*
 * One goods entry in a shop list: id, name, image and thumbnail, point cost, market and member
 * prices, sales count and the time it was added. All nine fields are Strings with plain accessors.
 * ShopsGoodsIndexModel holds a list of these entries.
 */
package com.callalia.ikoyofuel.model.shops;

public class ShopsGoodsListModel {

    /**
     * goods_id : 1
     * goods_name : 格力空调
     * goods_point : 3000
     * market_price : 4500
     * member_price : 4500
     * sale_num : 20
     * add_time : 1507268462
     */

    private String goods_id;
    private String goods_name;
    /**
     * There are two image fields, goods_img and thumb_img, and the sample lists neither, so which
     * one the data fills is not fixed here.
     */
    private String goods_img;
    private String goods_point;
    /**
     * market_price and member_price are both 4500 in the sample; they are independent, so a
     * discount display should compare the parsed numbers, not the strings.
     */
    private String market_price;
    private String member_price;
    private String sale_num;
    /**
     * add_time is a run of digits stored as text, so sort it as a number, because as text "9"
     * sorts after "10".
     */
    private String add_time;
    private String thumb_img;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_img() {
        return goods_img;
    }

    public void setGoods_img(String goods_img) {
        this.goods_img = goods_img;
    }

    public String getGoods_point() {
        return goods_point;
    }

    public void setGoods_point(String goods_point) {
        this.goods_point = goods_point;
    }

    public String getMarket_price() {
        return market_price;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    public String getMember_price() {
        return member_price;
    }

    public void setMember_price(String member_price) {
        this.member_price = member_price;
    }

    public String getSale_num() {
        return sale_num;
    }

    public void setSale_num(String sale_num) {
        this.sale_num = sale_num;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getThumb_img() {
        return thumb_img;
    }

    public void setThumb_img(String thumb_img) {
        this.thumb_img = thumb_img;
    }
}
