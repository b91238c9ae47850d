/*
 * Describes one card or coupon offered at a filling station as twelve String fields with plain
 * getters and setters. Amounts, the discount, flags and ids are all text. No rate is applied here,
 * and discount_amount is not computed from discount; both are separate fields set by the caller.
 */
package com.callalia.ikoyofuel.model;

public class CardModel {
    private String coupon_amount;//卡券金额(总额度)
    /**
     * Text only. This class does not fix whether it is a fraction or a percentage, and
     * discount_amount is not derived from it.
     */
    private String discount;//优惠卡折扣
    private String discount_amount;//优惠卡优惠金额
    private String easy_card_fees;//易享卡余额
    private String easy_card_id;//易享卡id 
    private String easy_card_num;//易享卡卡号
    private String easy_card_type;//易享卡类型
    private String filling_station_id;//加油站id
    /**
     * Held as text rather than a boolean, so the meaning of each value is decided where it is
     * read. real_name is stored independently of it.
     */
    private String is_real_name;//是否需要实名
    private String real_name;//真实姓名
    /**
     * relation_id and easy_card_id are separate identifiers held side by side. Neither is filled
     * from the other.
     */
    private String relation_id;//卡券id
    private String station_type;//加油站类型

    public String getCoupon_amount() {
        return coupon_amount;
    }

    public String getDiscount() {
        return discount;
    }

    public String getDiscount_amount() {
        return discount_amount;
    }

    public String getEasy_card_fees() {
        return easy_card_fees;
    }

    public String getEasy_card_id() {
        return easy_card_id;
    }

    public String getEasy_card_num() {
        return easy_card_num;
    }

    public String getEasy_card_type() {
        return easy_card_type;
    }

    public String getFilling_station_id() {
        return filling_station_id;
    }

    public String getIs_real_name() {
        return is_real_name;
    }

    public String getReal_name() {
        return real_name;
    }

    public String getRelation_id() {
        return relation_id;
    }

    public String getStation_type() {
        // Returns the stored text unchanged; no mapping to a station kind happens here.
        return station_type;
    }

    public void setCoupon_amount(String coupon_amount) {
        this.coupon_amount = coupon_amount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setDiscount_amount(String discount_amount) {
        this.discount_amount = discount_amount;
    }

    public void setEasy_card_fees(String easy_card_fees) {
        this.easy_card_fees = easy_card_fees;
    }

    public void setEasy_card_id(String easy_card_id) {
        this.easy_card_id = easy_card_id;
    }

    public void setEasy_card_num(String easy_card_num) {
        this.easy_card_num = easy_card_num;
    }

    public void setEasy_card_type(String easy_card_type) {
        this.easy_card_type = easy_card_type;
    }

    public void setFilling_station_id(String filling_station_id) {
        this.filling_station_id = filling_station_id;
    }

    public void setIs_real_name(String is_real_name) {
        this.is_real_name = is_real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public void setRelation_id(String relation_id) {
        this.relation_id = relation_id;
    }

    public void setStation_type(String station_type) {
        this.station_type = station_type;
    }
}
