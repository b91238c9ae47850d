/*
 * One entry in a points change log, holding an id, change type name, description, time and changed
 * amount. All five fields are Strings with plain accessors and no conversion.
 */
package com.callalia.ikoyofuel.model.shops;

public class PointChangeRecordModel {

    /**
     * log_id : 1
     * change_type_name : 1
     * log_desc : 1
     * add_time : 1
     * account_change_fees : 4
     */

    private String log_id;
    private String change_type_name;
    private String log_desc;
    /**
     * add_time is kept as text in whatever form the data supplies, and this class does no
     * formatting.
     */
    private String add_time;
    /**
     * The amount is text, so summing records means parsing each one first; joining "4" and "4" as
     * strings gives "44", not 8.
     */
    private String account_change_fees;

    public String getLog_id() {
        return log_id;
    }

    public void setLog_id(String log_id) {
        this.log_id = log_id;
    }

    public String getChange_type_name() {
        return change_type_name;
    }

    public void setChange_type_name(String change_type_name) {
        this.change_type_name = change_type_name;
    }

    public String getLog_desc() {
        return log_desc;
    }

    public void setLog_desc(String log_desc) {
        this.log_desc = log_desc;
    }


    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getAccount_change_fees() {
        return account_change_fees;
    }

    public void setAccount_change_fees(String account_change_fees) {
        this.account_change_fees = account_change_fees;
    }
}
