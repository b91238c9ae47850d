/*
 * Describes one row of a transaction list as twelve String fields with plain getters and setters.
 * Identifiers, states, flags and money amounts are all text, so the class applies no parsing,
 * defaults or validation, and a field stays null until its setter is called.
 */
package com.callalia.ikoyofuel.model;

/**
 * 交易列表
 */
public class AntBankOrderInfo {
    private String add_time;//添加时间
    private String fleet_transfer_fees;//车队分成
    private String freight_order_id;//运单ID
    /**
     * Two state fields exist: this raw state and order_state_name. The class does not derive the
     * name from the state, so both must be set independently.
     */
    private String freight_order_state;//运单状态
    /**
     * Held as text rather than a boolean, so the caller decides which strings mean yes. Nothing
     * here interprets it.
     */
    private String is_pay_driver;//是否已付款给司机
    private String license_plate_num;//车牌号
    private String login_name;//用户名
    private String order_sn;//订单号
    private String order_state_name;//订单状态名称
    private String origin;//订单来源
    private String real_name;//真实姓名
    /**
     * tran_fees and fleet_transfer_fees are independent texts. No split or sum between them is
     * computed here.
     */
    private String tran_fees;//交易金额

    public String getAdd_time() {
        return add_time;
    }

    public String getFleet_transfer_fees() {
        return fleet_transfer_fees;
    }

    public String getFreight_order_id() {
        return freight_order_id;
    }

    public String getFreight_order_state() {
        return freight_order_state;
    }

    public String getIs_pay_driver() {
        return is_pay_driver;
    }

    public String getLicense_plate_num() {
        return license_plate_num;
    }

    public String getLogin_name() {
        return login_name;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getOrder_state_name() {
        return order_state_name;
    }

    public String getOrigin() {
        return origin;
    }

    public String getReal_name() {
        return real_name;
    }

    /**
     * Returns the stored text unchanged, so formatting such as decimal places is whatever the
     * setter received.
     */
    public String getTran_fees() {
        return tran_fees;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setFleet_transfer_fees(String fleet_transfer_fees) {
        this.fleet_transfer_fees = fleet_transfer_fees;
    }

    public void setFreight_order_id(String freight_order_id) {
        this.freight_order_id = freight_order_id;
    }

    public void setFreight_order_state(String freight_order_state) {
        this.freight_order_state = freight_order_state;
    }

    public void setIs_pay_driver(String is_pay_driver) {
        this.is_pay_driver = is_pay_driver;
    }

    public void setLicense_plate_num(String license_plate_num) {
        this.license_plate_num = license_plate_num;
    }

    public void setLogin_name(String login_name) {
        this.login_name = login_name;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public void setOrder_state_name(String order_state_name) {
        this.order_state_name = order_state_name;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public void setTran_fees(String tran_fees) {
        this.tran_fees = tran_fees;
    }
}
