/*
 * Holds one user's bank or payout account record as strings: the bank, the card holder, the
 * region, the contact line and telephone, the default flag and the review state. The getters and
 * setters read and write the fields directly, with no validation, conversion or cross-field
 * checks. Keeping ids and names consistent, such as city_id with city_name or bank_type_id with
 * bank_type_name, is left to whoever fills the object. It implements Serializable and every field
 * is a String, so the whole record serializes with default handling wherever a Serializable is
 * required.
 */
package com.callalia.ikoyofuel.model.user;

import java.io.Serializable;

/**
 * The snake_case field names mirror the keys in the sample block below, so renaming a field breaks
 * that correspondence.
 */
public class UserAccountModel implements Serializable {

    /**
     * ant_bank_deal_state : 0   0未通过 1审核中 2企业已实名 3企业未实名 4通过
     * bank_img :
     * bank_name : 123
     * bank_type_id : 1
     * bank_type_name : 中国工商银行
     * card_master : 123
     * city_id : A310100
     * city_name : 上海市市辖区
     * contact_line : 234
     * contact_tel :
     * district_id : 2 2：城市
     * is_default : 0  0 未设置/删除 1默认设置
     * opening_bank : 234
     * province_id : A310000
     * user_account : 123
     * user_account_id : 6411
     * user_id : 184
     * 帐户类型、account_type 1个人 2企业 开户银行、bank_name 招商银行 银行图标、bank_icon
     */

    private String ant_bank_deal_state;
    private String bank_img;
    private String bank_name;
    private String bank_type_id;
    private String bank_type_name;
    private String card_master;
    private String city_id;
    private String city_name;
    private String contact_line;
    private String contact_tel;
    private String district_id;
    /**
     * is_default is a code string, not a boolean. Test it with equals against the codes listed in
     * the block above, because == compares String references.
     */
    private String is_default;
    private String opening_bank;
    private String province_id;
    private String user_account;
    private String user_account_id;
    private String user_id;
    private String bank_icon;
    /**
     * Also a code string, so compare it with equals. Like every field here, it is null until its
     * setter runs.
     */
    private String account_type;//1个人 2企业

    public String getAccount_type() {
        return account_type;
    }

    public void setAccount_type(String account_type) {
        this.account_type = account_type;
    }

    public String getBank_icon() {
        return bank_icon;
    }

    public void setBank_icon(String bank_icon) {
        this.bank_icon = bank_icon;
    }

    /**
     * Returns the review state exactly as stored, and null until setAnt_bank_deal_state runs, so
     * callers must handle null before comparing it with a code.
     */
    public String getAnt_bank_deal_state() {
        return ant_bank_deal_state;
    }

    public void setAnt_bank_deal_state(String ant_bank_deal_state) {
        this.ant_bank_deal_state = ant_bank_deal_state;
    }

    public String getBank_img() {
        return bank_img;
    }

    public void setBank_img(String bank_img) {
        this.bank_img = bank_img;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getBank_type_id() {
        return bank_type_id;
    }

    public void setBank_type_id(String bank_type_id) {
        this.bank_type_id = bank_type_id;
    }

    public String getBank_type_name() {
        return bank_type_name;
    }

    public void setBank_type_name(String bank_type_name) {
        this.bank_type_name = bank_type_name;
    }

    public String getCard_master() {
        return card_master;
    }

    public void setCard_master(String card_master) {
        this.card_master = card_master;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getContact_line() {
        return contact_line;
    }

    public void setContact_line(String contact_line) {
        this.contact_line = contact_line;
    }

    public String getContact_tel() {
        return contact_tel;
    }

    public void setContact_tel(String contact_tel) {
        this.contact_tel = contact_tel;
    }

    public String getDistrict_id() {
        return district_id;
    }

    public void setDistrict_id(String district_id) {
        this.district_id = district_id;
    }

    public String getIs_default() {
        return is_default;
    }

    public void setIs_default(String is_default) {
        this.is_default = is_default;
    }

    public String getOpening_bank() {
        return opening_bank;
    }

    public void setOpening_bank(String opening_bank) {
        this.opening_bank = opening_bank;
    }

    public String getProvince_id() {
        return province_id;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public String getUser_account() {
        return user_account;
    }

    public void setUser_account(String user_account) {
        this.user_account = user_account;
    }

    public String getUser_account_id() {
        return user_account_id;
    }

    public void setUser_account_id(String user_account_id) {
        this.user_account_id = user_account_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }


}
