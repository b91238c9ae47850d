/*
 * Holds one payment record as five String fields with plain accessors. The amount, time and
 * account are stored as text without parsing or checks.
 */
package com.callalia.ikoyofuel.model;

public class PaymentRecordModel {
    private String add_time;//付款时间
    private String freight_order_id;//运单ID
    /**
     * Held as text, so no currency scale or sign is enforced. For example, "100" and "100.00" are
     * kept as two different strings.
     */
    private String order_price_amount;//付款金额
    /**
     * order_sn and freight_order_id are independent; neither is looked up from the other here.
     */
    private String order_sn;//订单号
    private String payment_account;//收款方账号

    public String getAdd_time() {
        return add_time;
    }

    public String getFreight_order_id() {
        return freight_order_id;
    }

    public String getOrder_price_amount() {
        return order_price_amount;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getPayment_account() {
        return payment_account;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setFreight_order_id(String freight_order_id) {
        this.freight_order_id = freight_order_id;
    }

    public void setOrder_price_amount(String order_price_amount) {
        this.order_price_amount = order_price_amount;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public void setPayment_account(String payment_account) {
        this.payment_account = payment_account;
    }
}
