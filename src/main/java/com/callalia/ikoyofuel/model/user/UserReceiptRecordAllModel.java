/*
 * Wraps a receipt-record response: a list of UserReceiptRecordModel rows plus a total amount kept
 * as a string. The getter returns the stored list itself, so changes made through it change this
 * model.
 */
package com.callalia.ikoyofuel.model.user;

import java.util.ArrayList;

/**
 * 收油记录-总model
 */
public class UserReceiptRecordAllModel {

    private ArrayList<UserReceiptRecordModel> filling_station_order_list;//订单列表
    private String total_amount;//交易总数量

    public ArrayList<UserReceiptRecordModel> getFilling_station_order_list() {
        return filling_station_order_list;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setFilling_station_order_list(ArrayList<UserReceiptRecordModel> filling_station_order_list) {
        this.filling_station_order_list = filling_station_order_list;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }
}
