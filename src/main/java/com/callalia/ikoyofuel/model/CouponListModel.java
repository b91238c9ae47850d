/*
 * Describes one coupon in a list with seven String fields. Each getter sits next to its setter,
 * and neither does more than read or write the field.
 */
package com.callalia.ikoyofuel.model;

public class CouponListModel {

    private String coupon_amount;
    private String coupon_id;
    private String coupon_name;
    /**
     * start_time and end_time are plain texts. The class does not parse them or check that the
     * start comes before the end.
     */
    private String end_time;
    private String give_limit_fees;
    private String start_time;
    /**
     * use_limit_fees and give_limit_fees are separate texts. Nothing here compares either of them
     * with coupon_amount.
     */
    private String use_limit_fees;

    public String getCoupon_amount() {
        return coupon_amount;
    }

    public void setCoupon_amount(String coupon_amount) {
        this.coupon_amount = coupon_amount;
    }

    public String getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }

    public String getCoupon_name() {
        return coupon_name;
    }

    public void setCoupon_name(String coupon_name) {
        this.coupon_name = coupon_name;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getGive_limit_fees() {
        return give_limit_fees;
    }

    public void setGive_limit_fees(String give_limit_fees) {
        this.give_limit_fees = give_limit_fees;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getUse_limit_fees() {
        return use_limit_fees;
    }

    public void setUse_limit_fees(String use_limit_fees) {
        this.use_limit_fees = use_limit_fees;
    }
}
