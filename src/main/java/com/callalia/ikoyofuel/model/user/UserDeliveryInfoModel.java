/*
 * Holds one delivery order as strings: its id and owner, the start and end region ids, the origin
 * and destination addresses with coordinates, the goods type, the fees, the payment method and
 * notes. Each accessor reads or writes one field directly, so no sum, range or format is checked
 * or derived here. All the getters come first and the setters follow, and both groups use the same
 * alphabetical order as the fields.
 */
package com.callalia.ikoyofuel.model.user;

public class UserDeliveryInfoModel {
    private String deliver_id;
    /**
     * Region ids come in a start triple and an end triple of province, city and district. Set all
     * three ids of a side together, since nothing here keeps them consistent.
     */
    private String end_city_id;
    private String end_district_id;
    private String end_province_id;
    /**
     * The fees are text, so arithmetic such as adding the freight, loading and unloading fees
     * needs parsing first. Handle null and empty values before that, because both new BigDecimal
     * and Double.parseDouble throw on them.
     */
    private String freight_fees;//运费
    private String goods_type_id;
    private String goods_type_name;
    private String loading_fees;//装货费
    private String memo;//备注
    private String mobile;
    private String origin_address;
    /**
     * Latitude and longitude are kept as separate strings for each end. Parse both before building
     * a coordinate, and expect null for any that was never set.
     */
    private String origin_lat;
    private String origin_lng;
    /**
     * pay_type is a code string, so compare it with equals; == checks reference identity and would
     * miss equal text held in different instances.
     */
    private String pay_type;//支付方式 1回单 2现付
    private String start_city_id;
    private String start_district_id;
    private String start_province_id;
    /**
     * Set independently of total_need and the fees, so updating any fee leaves this value
     * unchanged until setStill_need is called.
     */
    private String still_need;//还需
    private String termini_address;
    private String termini_lat;
    private String termini_lng;
    /**
     * Also stored rather than calculated, so it does not follow changes to freight_fees,
     * loading_fees or unload_fees.
     */
    private String total_need;//共计
    private String unload_fees;//卸货费
    private String user_id;

    public String getDeliver_id() {
        return deliver_id;
    }

    public String getEnd_city_id() {
        return end_city_id;
    }

    public String getEnd_district_id() {
        return end_district_id;
    }

    public String getEnd_province_id() {
        return end_province_id;
    }

    public String getFreight_fees() {
        return freight_fees;
    }

    public String getGoods_type_id() {
        return goods_type_id;
    }

    public String getGoods_type_name() {
        return goods_type_name;
    }

    public String getLoading_fees() {
        return loading_fees;
    }

    public String getMemo() {
        return memo;
    }

    public String getMobile() {
        return mobile;
    }

    public String getOrigin_address() {
        return origin_address;
    }

    public String getOrigin_lat() {
        return origin_lat;
    }

    public String getOrigin_lng() {
        return origin_lng;
    }

    public String getPay_type() {
        return pay_type;
    }

    public String getStart_city_id() {
        return start_city_id;
    }

    public String getStart_district_id() {
        return start_district_id;
    }

    public String getStart_province_id() {
        return start_province_id;
    }

    public String getStill_need() {
        return still_need;
    }

    public String getTermini_address() {
        return termini_address;
    }

    public String getTermini_lat() {
        return termini_lat;
    }

    public String getTermini_lng() {
        return termini_lng;
    }

    public String getTotal_need() {
        return total_need;
    }

    public String getUnload_fees() {
        return unload_fees;
    }

    public String getUser_id() {
        return user_id;
    }

    /**
     * Each setter replaces one field and returns nothing, so the fields can be filled in any order
     * without side effects.
     */
    public void setDeliver_id(String deliver_id) {
        this.deliver_id = deliver_id;
    }

    public void setEnd_city_id(String end_city_id) {
        this.end_city_id = end_city_id;
    }

    public void setEnd_district_id(String end_district_id) {
        this.end_district_id = end_district_id;
    }

    public void setEnd_province_id(String end_province_id) {
        this.end_province_id = end_province_id;
    }

    public void setFreight_fees(String freight_fees) {
        this.freight_fees = freight_fees;
    }

    public void setGoods_type_id(String goods_type_id) {
        this.goods_type_id = goods_type_id;
    }

    public void setGoods_type_name(String goods_type_name) {
        this.goods_type_name = goods_type_name;
    }

    public void setLoading_fees(String loading_fees) {
        this.loading_fees = loading_fees;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setOrigin_address(String origin_address) {
        this.origin_address = origin_address;
    }

    public void setOrigin_lat(String origin_lat) {
        this.origin_lat = origin_lat;
    }

    public void setOrigin_lng(String origin_lng) {
        this.origin_lng = origin_lng;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public void setStart_city_id(String start_city_id) {
        this.start_city_id = start_city_id;
    }

    public void setStart_district_id(String start_district_id) {
        this.start_district_id = start_district_id;
    }

    public void setStart_province_id(String start_province_id) {
        this.start_province_id = start_province_id;
    }

    public void setStill_need(String still_need) {
        this.still_need = still_need;
    }

    public void setTermini_address(String termini_address) {
        this.termini_address = termini_address;
    }

    public void setTermini_lat(String termini_lat) {
        this.termini_lat = termini_lat;
    }

    public void setTermini_lng(String termini_lng) {
        this.termini_lng = termini_lng;
    }

    public void setTotal_need(String total_need) {
        this.total_need = total_need;
    }

    public void setUnload_fees(String unload_fees) {
        this.unload_fees = unload_fees;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
