/*
 * Holds one delivery address as strings only, with getters and setters and no logic. Because it is
 * Serializable, the whole object, with its province, city and district ids and names, can travel
 * in an intent extra.
 */
package com.callalia.ikoyofuel.model.user;

import java.io.Serializable;

/**
 * One delivery address of the user. Passed between pages as the "model" extra.
 */
public class UserAddressListModel implements Serializable {
    private String id;//地址id
    private String consignee;//收货人
    private String telphone;//联系电话
    /**
     * address is the part the user types, while address_detail holds the full address. Pages that
     * need the complete line read the second one.
     */
    private String address;//详细地址
    private String address_detail;//完整地址
    /**
     * A string flag; the comment marks "1" as default. Compare it as text, because any other
     * value, including null, reads as not default.
     */
    private String is_default;//是否默认 1是
    private String province_id;
    private String province_name;
    private String city_id;
    private String city_name;
    /**
     * Each region level is stored as an id and a name pair. When one level changes, update both
     * fields of that pair so they stay in step.
     */
    private String district_id;
    private String district_name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress_detail() {
        return address_detail;
    }

    public void setAddress_detail(String address_detail) {
        this.address_detail = address_detail;
    }

    public String getIs_default() {
        return is_default;
    }

    public void setIs_default(String is_default) {
        this.is_default = is_default;
    }

    public String getProvince_id() {
        return province_id;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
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

    public String getDistrict_id() {
        return district_id;
    }

    public void setDistrict_id(String district_id) {
        this.district_id = district_id;
    }

    public String getDistrict_name() {
        return district_name;
    }

    public void setDistrict_name(String district_name) {
        this.district_name = district_name;
    }
}
