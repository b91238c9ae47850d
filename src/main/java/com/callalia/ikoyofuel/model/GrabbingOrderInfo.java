/*
 * Pairs an order id with its order number, both Strings with plain accessors. Neither is derived
 * from or checked against the other.
 */
package com.callalia.ikoyofuel.model;

public class GrabbingOrderInfo {
    private String freight_order_id;//订单ID
    private String order_no;//订单号

    public String getFreight_order_id() {
        return freight_order_id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setFreight_order_id(String freight_order_id) {
        this.freight_order_id = freight_order_id;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }
}
