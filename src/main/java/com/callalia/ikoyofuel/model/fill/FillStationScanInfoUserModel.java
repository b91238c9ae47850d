/*
 * Holds the user details returned after a QR-code scan at a fuelling station: account balance,
 * fill amount and its upper limit, card and boss binding flags, coupon count and user type. Every
 * field is a String with a plain getter and setter, so amounts and flags are stored and returned
 * unparsed, and any conversion or check falls to the caller. It implements Serializable, so an
 * instance can be passed whole wherever Java serialization is used.
 */
package com.callalia.ikoyofuel.model.fill;

import java.io.Serializable;

/**
 * 二维码扫码加注之后，返回的用户信息实体类
 *
 */
public class FillStationScanInfoUserModel implements Serializable {

    /**
     * 用户手机账户充值的费用,单位：元
     */
    private String business_account_fees;

    /**
     * 用户加注加油的金额,单位:元
     */
    private String injection_fees;

    /**
     * 用户的ID
     */
    private String user_id;

    /**
     * 0表示未绑定油卡，1表示已绑定油卡
     */
    private String is_bind;

    /**
     *
     是否绑定老板
     0表示用户未绑定老板，1表示用户已绑定老板
     */
    private String is_have_boss;

    /**
     * 用户加注加油的金额上限,单位:元
     */
    private String user_fees;

    /**
     * 可抵用的优惠券数量
     */
    private String coupon_count;

    /**
     * 1为普通用户，2为老板,3为雇员
     */
    private String user_type;

    public String getBusiness_account_fees() {
        return business_account_fees;
    }

    public void setBusiness_account_fees(String business_account_fees) {
        this.business_account_fees = business_account_fees;
    }

    public String getInjection_fees() {
        return injection_fees;
    }

    public void setInjection_fees(String injection_fees) {
        this.injection_fees = injection_fees;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getIs_bind() {
        return is_bind;
    }

    public void setIs_bind(String is_bind) {
        this.is_bind = is_bind;
    }

    public String getIs_have_boss() {
        return is_have_boss;
    }

    public void setIs_have_boss(String is_have_boss) {
        this.is_have_boss = is_have_boss;
    }

    /**
     * The limit is kept as text beside injection_fees, and nothing here stops a fill amount above
     * it, so any such check must parse both values first.
     */
    public String getUser_fees() {
        return user_fees;
    }

    public void setUser_fees(String user_fees) {
        this.user_fees = user_fees;
    }

    public String getCoupon_count() {
        return coupon_count;
    }

    public void setCoupon_count(String coupon_count) {
        this.coupon_count = coupon_count;
    }

    /**
     * The type code is a String, so a comparison must use the text "1", "2" or "3", not an int.
     */
    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }
}
