/*
 * Describes the goods line of an order: item id, type, photo, name, point and money price, up to
 * two chosen specifications, and a purchase quantity. Each specification is stored as a name, a
 * value id and a value name. All thirteen fields are Strings with plain accessors. The class is
 * Serializable, and ShopGoodsOrderConfirmModel holds one as goods_info.
 */
package com.callalia.ikoyofuel.model.shops;

import java.io.Serializable;

public class ShopsGoodsInfoModel implements Serializable{

    /**
     * goods_id : 1
     * goods_name : 格力空调
     * goods_point : 3500
     * goods_price : 3500
     * first_specification_name : 型号
     * first_specification_value_id : 1
     * first_specification_value_name : 3
     * second_specification_name :
     * second_specification_value_id : 0
     * second_specification_value_name :
     * buy_num : 1
     */

    private String goods_id;
    private String goods_type;
    private String goods_photo;
    private String goods_name;
    private String goods_point;
    /**
     * In the sample both goods_point and goods_price are 3500, but they are separate fields and
     * neither is derived from the other.
     */
    private String goods_price;
    private String first_specification_name;
    /**
     * A specification choice is spread over three parallel strings (name, value id and value name)
     * rather than one object, so all three should be changed together to stay consistent.
     */
    private String first_specification_value_id;
    private String first_specification_value_name;
    private String second_specification_name;
    /**
     * In the sample, an item with one specification has second_specification_value_id "0", so a
     * missing second choice is marked by a value rather than by null.
     */
    private String second_specification_value_id;
    private String second_specification_value_name;
    /**
     * buy_num is text, so a line total needs parsing: goods_price "3500" with buy_num "1" gives
     * 3500, but no method here computes it.
     */
    private String buy_num;


    public String getGoods_type() {
        return goods_type;
    }

    public void setGoods_type(String goods_type) {
        this.goods_type = goods_type;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_photo() {
        return goods_photo;
    }

    public void setGoods_photo(String goods_photo) {
        this.goods_photo = goods_photo;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_point() {
        return goods_point;
    }

    public void setGoods_point(String goods_point) {
        this.goods_point = goods_point;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getFirst_specification_name() {
        return first_specification_name;
    }

    public void setFirst_specification_name(String first_specification_name) {
        this.first_specification_name = first_specification_name;
    }

    public String getFirst_specification_value_id() {
        return first_specification_value_id;
    }

    public void setFirst_specification_value_id(String first_specification_value_id) {
        this.first_specification_value_id = first_specification_value_id;
    }

    public String getFirst_specification_value_name() {
        return first_specification_value_name;
    }

    public void setFirst_specification_value_name(String first_specification_value_name) {
        this.first_specification_value_name = first_specification_value_name;
    }

    public String getSecond_specification_name() {
        return second_specification_name;
    }

    public void setSecond_specification_name(String second_specification_name) {
        this.second_specification_name = second_specification_name;
    }

    public String getSecond_specification_value_id() {
        return second_specification_value_id;
    }

    public void setSecond_specification_value_id(String second_specification_value_id) {
        this.second_specification_value_id = second_specification_value_id;
    }

    public String getSecond_specification_value_name() {
        return second_specification_value_name;
    }

    public void setSecond_specification_value_name(String second_specification_value_name) {
        this.second_specification_value_name = second_specification_value_name;
    }

    public String getBuy_num() {
        return buy_num;
    }

    public void setBuy_num(String buy_num) {
        this.buy_num = buy_num;
    }
}
