/*
 * Holds the full detail of one goods-source entry. It covers route endpoints as province, city and
 * district ids plus address text and coordinates, along with fees, tonnage, payment type and
 * contact. All twenty-four fields are private Strings with plain getter and setter pairs that
 * store and return values unchanged, so no field is derived from another and any may be null until
 * set. Callers that need numbers, coordinates or ids as integers must parse them and handle null
 * or malformed text.
 */
package com.callalia.ikoyofuel.model.user;

/**
 * 编辑货源回显信息
 * 
 * @param deliver_id
 *            发货编号 数字,
 * @param end_city_id
 *            目的地城市 数字,
 * @param end_district_id
 *            目的地区县 数字,
 * @param end_province_id
 *            目的地省份 数字,
 * @param freight_fees
 *            运费 运费,
 * @param goods_type_id
 *            物品种类id 数字,
 * @param goods_type_name
 *            物品种类名称 html文本,
 * @param loading_fees
 *            装货费 货币,
 * @param memo
 *            备注 html文本,
 * @param mobile
 *            联系人电话 电话,
 * @param origin_address
 *            起点地址 html文本,
 * @param origin_lat
 *            起点地址纬度 html文本,
 * @param origin_lng
 *            起点地址经度 html文本,
 * @param pay_type
 *            付款方式 说明：2-运费到付 3-部分到付数字,
 * @param start_city_id
 *            出发地城市 数字,
 * @param start_district_id
 *            起点地区id数字,
 * @param start_province_id
 *            出发地省份 数字,
 * @param still_need
 *            剩余需求 吨,
 * @param termini_address
 *            终点地址 html文本,
 * @param termini_lat
 *            终点纬度 html文本,
 * @param termini_lng
 *            终点经度 html文本,
 * @param total_need
 *            总需求 吨,
 * @param unload_fees
 *            卸货费 货币,
 * @param user_id
 *            用户编号 数字
 */
public class UserGoodsDetailModel {

	private String deliver_id;
	/**
	 * End ids come as a province, city and district triple, mirrored by the start_ ids below.
	 * Nothing here checks that a district belongs to its city, and setting one id does not clear
	 * or update the others.
	 */
	private String end_city_id;
	private String end_district_id;
	private String end_province_id;
	/**
	 * Fees are strings. A total such as freight 1000 plus loading 50 plus unload 30 comes to 1080
	 * only after the caller parses each value; concatenating the strings instead would give
	 * "10005030".
	 */
	private String freight_fees;
	private String goods_type_id;
	private String goods_type_name;
	private String loading_fees;
	private String memo;
	private String mobile;
	private String origin_address;
	/**
	 * Latitude and longitude are kept as separate strings: origin_lat pairs with origin_lng, and
	 * termini_lat with termini_lng. Swapping them still compiles because both sides are String.
	 */
	private String origin_lat;
	private String origin_lng;
	/**
	 * Payment type is a textual code stored exactly as given, so callers compare it with equals on
	 * the string value.
	 */
	private String pay_type;
	private String start_city_id;
	private String start_district_id;
	private String start_province_id;
	/**
	 * still_need and total_need are independent strings, and nothing here keeps still_need at or
	 * below total_need. A caller relying on that order must check it, for example by parsing "20"
	 * and "30" to confirm 20 ≤ 30.
	 */
	private String still_need;
	private String termini_address;
	private String termini_lat;
	private String termini_lng;
	private String total_need;
	private String unload_fees;
	/**
	 * user_id is a plain string beside deliver_id, and neither acts as a key inside this class.
	 * Because equals is not overridden, two instances are equal only if they are the same
	 * reference.
	 */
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
