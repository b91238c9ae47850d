/*
 * Holds what is shown after a payment or recharge completes, as twelve String fields with plain
 * getters and setters. The class only stores values. actual_payment is not computed from
 * coupon_amount or discount_amount, and none of the times are parsed, so every field reads back
 * exactly as it was set.
 */
package com.callalia.ikoyofuel.model;

public class PaySuccessModel {
    /**
     * Independent of the coupon and discount fields. For example, setting coupon_amount to "10"
     * and discount_amount to "5" leaves this field null unless its own setter is called.
     */
    private String actual_payment;//实付金额
    private String coupon_amount;//卡券金额(总额度)
    private String discount_amount;//优惠卡优惠金额
    /**
     * Not reduced by actual_payment here; it holds whatever value was set.
     */
    private String easy_card_fees;//易享卡余额
    private String easy_card_num;//易享卡卡号
    private String filling_station_name;//加油站名称
    private String order_sn;//订单编号
    /**
     * patch_cost and patch_time are separate texts; the cost is not derived from the time here.
     */
    private String patch_cost;//补时费用
    private String patch_time;//补时时间
    private String pay_time;//支付时间
    /**
     * recharge_amount and recharge_time sit beside the payment fields in the same object. Nothing
     * here requires either group to be filled.
     */
    private String recharge_amount;//充值金额
    private String recharge_time;//充值时间

    public String getActual_payment() {
        return actual_payment;
    }

    public String getCoupon_amount() {
        return coupon_amount;
    }

    public String getDiscount_amount() {
        return discount_amount;
    }

    public String getEasy_card_fees() {
        return easy_card_fees;
    }

    public String getEasy_card_num() {
        return easy_card_num;
    }

    public String getFilling_station_name() {
        return filling_station_name;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getPatch_cost() {
        return patch_cost;
    }

    public String getPatch_time() {
        return patch_time;
    }

    public String getPay_time() {
        return pay_time;
    }

    public String getRecharge_amount() {
        return recharge_amount;
    }

    public String getRecharge_time() {
        return recharge_time;
    }

    public void setActual_payment(String actual_payment) {
        this.actual_payment = actual_payment;
    }

    public void setCoupon_amount(String coupon_amount) {
        this.coupon_amount = coupon_amount;
    }

    public void setDiscount_amount(String discount_amount) {
        this.discount_amount = discount_amount;
    }

    public void setEasy_card_fees(String easy_card_fees) {
        this.easy_card_fees = easy_card_fees;
    }

    public void setEasy_card_num(String easy_card_num) {
        this.easy_card_num = easy_card_num;
    }

    public void setFilling_station_name(String filling_station_name) {
        this.filling_station_name = filling_station_name;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public void setPatch_cost(String patch_cost) {
        this.patch_cost = patch_cost;
    }

    public void setPatch_time(String patch_time) {
        this.patch_time = patch_time;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public void setRecharge_amount(String recharge_amount) {
        this.recharge_amount = recharge_amount;
    }

    public void setRecharge_time(String recharge_time) {
        this.recharge_time = recharge_time;
    }
}
