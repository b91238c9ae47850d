/*
 * Holds one bank branch entry (bank name, city name and contact line) as strings. Nothing checks
 * or converts the values, and because the class is Serializable a list of these entries can be
 * handed on as a whole.
 */
package com.callalia.ikoyofuel.model.user;

import java.io.Serializable;

public class UserBankListModel implements Serializable {

    /**
     * bank_name : 中国工商银行
     * city_name : 上海市
     * contact_line : 4
     */

    private String bank_name;
    private String city_name;
    private String contact_line;

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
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
}
