/*
 * One order row of a trade record: nine string fields with plain getters and setters and no logic.
 * Amounts, ids and times go in and come out as text exactly as set, and every field is null until
 * assigned.
 */
package com.callalia.ikoyofuel.model.user;

/**
 * 交易记录-收油model
 */
public class UserTradeRecordFillModel {

    private String add_time;//订单时间
    /**
     * The coupon deduction sits beside the order amount, but nothing here derives one from the
     * other; any net figure must be computed by the caller after parsing both strings as numbers.
     */
    private String coupon_amount;//优惠券抵扣金额
    private String filling_station_name;//加油站名称
    private String order_amount;//订单金额
    private String order_desc;//订单描述
    private String order_id;//收油订单id
    private String order_sn;//订单号
    /**
     * The payment type id and its display name are set separately and are not checked against each
     * other.
     */
    private String pay_type;//支付类型ID
    private String pay_type_name;//支付类型名称


    public String getAdd_time() {
        return add_time;
    }

    public String getCoupon_amount() {
        return coupon_amount;
    }

    public String getFilling_station_name() {
        return filling_station_name;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public String getOrder_desc() {
        return order_desc;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getPay_type() {
        return pay_type;
    }

    public String getPay_type_name() {
        return pay_type_name;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setCoupon_amount(String coupon_amount) {
        this.coupon_amount = coupon_amount;
    }

    public void setFilling_station_name(String filling_station_name) {
        this.filling_station_name = filling_station_name;
    }

    public void setOrder_amount(String order_amount) {
        this.order_amount = order_amount;
    }

    public void setOrder_desc(String order_desc) {
        this.order_desc = order_desc;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public void setPay_type_name(String pay_type_name) {
        this.pay_type_name = pay_type_name;
    }

}
