/*
 * One account change log entry with twelve string fields and plain accessors. Balances, fees,
 * flags and type ids all stay as text, and each field is null until its setter runs.
 */
package com.callalia.ikoyofuel.model.user;

/**
 * 交易记录-充值model
 */
public class UserTradeRecordRechargeModel {

    /**
     * The balance and the change amount are stored independently. This class never applies the
     * change to the balance, so the two agree only as far as the values given to the setters do.
     */
    private String account_balance;//账户余额
    private String account_change_fees;//交易金额
    /**
     * Each type id is paired with a name field that is set on its own; nothing keeps an id and its
     * name in step.
     */
    private String account_type;//账户类型ID
    private String account_type_name;//账户类型名称
    private String add_time;//交易时间
    private String change_type;//交易类型
    private String change_type_name;//交易类型名称
    /**
     * The income flag is a string, not a boolean, so callers must compare it against the text that
     * marks income. A null value means it was never set.
     */
    private String is_income;//是否收入
    private String log_desc;//交易描述
    private String log_id;//日志id
    private String log_title;//日志标题
    private String user_id;//用户id

    public String getAccount_balance() {
        return account_balance;
    }

    public String getAccount_change_fees() {
        return account_change_fees;
    }

    public String getAccount_type() {
        return account_type;
    }

    public String getAccount_type_name() {
        return account_type_name;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getChange_type() {
        return change_type;
    }

    public String getChange_type_name() {
        return change_type_name;
    }

    public String getIs_income() {
        return is_income;
    }

    public String getLog_desc() {
        return log_desc;
    }

    public String getLog_id() {
        return log_id;
    }

    public String getLog_title() {
        return log_title;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setAccount_balance(String account_balance) {
        this.account_balance = account_balance;
    }

    public void setAccount_change_fees(String account_change_fees) {
        this.account_change_fees = account_change_fees;
    }

    public void setAccount_type(String account_type) {
        this.account_type = account_type;
    }

    public void setAccount_type_name(String account_type_name) {
        this.account_type_name = account_type_name;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setChange_type(String change_type) {
        this.change_type = change_type;
    }

    public void setChange_type_name(String change_type_name) {
        this.change_type_name = change_type_name;
    }

    public void setIs_income(String is_income) {
        this.is_income = is_income;
    }

    public void setLog_desc(String log_desc) {
        this.log_desc = log_desc;
    }

    public void setLog_id(String log_id) {
        this.log_id = log_id;
    }

    public void setLog_title(String log_title) {
        this.log_title = log_title;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
