/*
 * Holds one bank type as icon, id and name strings behind plain getters and setters with no
 * checks; each field stays null until set.
 */
package com.callalia.ikoyofuel.model;

import java.io.Serializable;

/**
 * Serializable with only String fields, so standard Java serialization covers the whole object.
 */
public class UserBankTypeInfo implements Serializable {
    private String bank_icon;
    private String bank_type_id;
    private String bank_type_name;


    public String getBank_icon() {
        return bank_icon;
    }

    public String getBank_type_id() {
        return bank_type_id;
    }

    public String getBank_type_name() {
        return bank_type_name;
    }

    public void setBank_icon(String bank_icon) {
        this.bank_icon = bank_icon;
    }

    public void setBank_type_id(String bank_type_id) {
        this.bank_type_id = bank_type_id;
    }

    public void setBank_type_name(String bank_type_name) {
        this.bank_type_name = bank_type_name;
    }
}
