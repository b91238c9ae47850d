/*
 * Groups four String values about an enterprise and its holder, each read and written directly
 * through a getter and setter with no checks.
 */
package com.callalia.ikoyofuel.model;

public class CompanyInfo {
    private String an_lian_enterprise_num;//安联企业号
    private String enterprise_identity;//企业标识
    /**
     * Returned by getEnterprise_key exactly as it was set; the class does not transform it.
     */
    private String enterprise_key;//企业key
    /**
     * Held as text, so no format or length check applies.
     */
    private String id_card_num;//身份证号码

    public String getAn_lian_enterprise_num() {
        return an_lian_enterprise_num;
    }

    public String getEnterprise_identity() {
        return enterprise_identity;
    }

    public String getEnterprise_key() {
        return enterprise_key;
    }

    public String getId_card_num() {
        return id_card_num;
    }

    public void setAn_lian_enterprise_num(String an_lian_enterprise_num) {
        this.an_lian_enterprise_num = an_lian_enterprise_num;
    }

    public void setEnterprise_identity(String enterprise_identity) {
        this.enterprise_identity = enterprise_identity;
    }

    public void setEnterprise_key(String enterprise_key) {
        this.enterprise_key = enterprise_key;
    }

    public void setId_card_num(String id_card_num) {
        this.id_card_num = id_card_num;
    }
}
