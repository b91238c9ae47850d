/*
 * A plain holder for one collected order row. Every field is a string as the list sends it, and
 * nothing here formats or parses it.
 */
package com.callalia.ikoyofuel.model.user;

/**
 * One order collected by the cashier (salesclerkorderlist).
 */
public class UserReceiptRecordModel {
    private String order_sn;//订单号
    /**
     * Stored as given; no date parsing or formatting happens in this class.
     */
    private String add_time;//时间
    /**
     * Kept as text; any arithmetic with the amount needs parsing first.
     */
    private String station_unit_price;//单价
    private String login_name;//付款人
    private String order_amount;//金额

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getStation_unit_price() {
        return station_unit_price;
    }

    public void setStation_unit_price(String station_unit_price) {
        this.station_unit_price = station_unit_price;
    }

    public String getLogin_name() {
        return login_name;
    }

    public void setLogin_name(String login_name) {
        this.login_name = login_name;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public void setOrder_amount(String order_amount) {
        this.order_amount = order_amount;
    }
}
