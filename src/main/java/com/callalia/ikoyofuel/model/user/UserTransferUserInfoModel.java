/*
 * User details for a fund transfer, kept in ten string fields with plain accessors. The class
 * implements Serializable, so an instance can be written through Java serialization, for example
 * into an Intent extra, as long as its fields stay strings.
 */
package com.callalia.ikoyofuel.model.user;

import java.io.Serializable;

/**
 * 资金划转-用户信息model
 */
public class UserTransferUserInfoModel implements Serializable{

    private String audit_state;//审核状态
    /**
     * The merchant balance, supply-card balance and user balance are three separate strings. None
     * is derived from another, so each must be filled with its own value.
     */
    private String business_account_fees;//商户账号余额
    private String head_img;//头像地址
    private String injection_fees;//供油卡余额
    /**
     * Whether a payment password is set is held as text rather than a boolean, so a check compares
     * strings. A null value means the field was never filled.
     */
    private String is_set_pay_pwd;//用户是否设置支付密码
    private String login_name;//账号
    private String nick_name;//昵称
    private String real_name;//姓名
    private String user_fees;//用户余额
    private String user_id;//用户id

    public String getAudit_state() {
        return audit_state;
    }

    public String getBusiness_account_fees() {
        return business_account_fees;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getInjection_fees() {
        return injection_fees;
    }

    public String getIs_set_pay_pwd() {
        return is_set_pay_pwd;
    }

    public String getLogin_name() {
        return login_name;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getReal_name() {
        return real_name;
    }

    public String getUser_fees() {
        return user_fees;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setAudit_state(String audit_state) {
        this.audit_state = audit_state;
    }

    public void setBusiness_account_fees(String business_account_fees) {
        this.business_account_fees = business_account_fees;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public void setInjection_fees(String injection_fees) {
        this.injection_fees = injection_fees;
    }

    public void setIs_set_pay_pwd(String is_set_pay_pwd) {
        this.is_set_pay_pwd = is_set_pay_pwd;
    }

    public void setLogin_name(String login_name) {
        this.login_name = login_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public void setUser_fees(String user_fees) {
        this.user_fees = user_fees;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
