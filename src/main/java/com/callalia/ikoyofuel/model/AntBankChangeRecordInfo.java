/*
 * Holds one account transaction entry as ten String fields, each read and written through a plain
 * getter and setter with no logic between them. Every value stays as text, including the amount
 * and the balance after the transaction, so any arithmetic, date handling or code lookup is left
 * to whoever reads the object.
 */
package com.callalia.ikoyofuel.model;

/**
 * 账单详细
 */
public class AntBankChangeRecordInfo {
    /**
     * Kept as the raw code text. Nothing here checks that it is one of the two listed values, so
     * callers comparing it must compare strings.
     */
    private String account_type;//账户类型 1-借记账户，2-贷记账户
    private String add_time;//交易时间
    /**
     * Held as text, so no rounding or currency scale is applied here. is_income is a separate
     * field and is not derived from this value.
     */
    private String change_fees;//交易金额
    private String change_type_name;//交易类型名称
    private String is_income;//交易收入类型
    private String log_title;//交易标题
    private String memo;//备注
    private String record_id;//交易记录ID
    private String user_fees;//交易后余额
    private String user_id;//用户ID

    public String getAccount_type() {
        return account_type;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getChange_fees() {
        return change_fees;
    }

    public String getChange_type_name() {
        return change_type_name;
    }

    public String getIs_income() {
        return is_income;
    }

    public String getLog_title() {
        return log_title;
    }

    public String getMemo() {
        return memo;
    }

    public String getRecord_id() {
        return record_id;
    }

    public String getUser_fees() {
        return user_fees;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setAccount_type(String account_type) {
        this.account_type = account_type;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setChange_fees(String change_fees) {
        this.change_fees = change_fees;
    }

    public void setChange_type_name(String change_type_name) {
        this.change_type_name = change_type_name;
    }

    public void setIs_income(String is_income) {
        this.is_income = is_income;
    }

    public void setLog_title(String log_title) {
        this.log_title = log_title;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setRecord_id(String record_id) {
        this.record_id = record_id;
    }

    public void setUser_fees(String user_fees) {
        this.user_fees = user_fees;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
