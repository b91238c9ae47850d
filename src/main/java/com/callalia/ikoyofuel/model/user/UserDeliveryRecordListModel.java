/*
 * Holds one delivery record row as six private String fields, each read and written only through
 * its own getter and setter pair, with no validation or conversion. Every field starts as null and
 * stays null until its setter runs, so readers must handle null.
 */
package com.callalia.ikoyofuel.model.user;

/**
 * 个人中心班车接送货记录信息
 * 
 * @param add_time
 *            添加时间 数字,
 * @param deliver_id
 *            接送班车ID 数字,
 * @param deliver_state
 *            接送班车状态 说明：0-待审核,1-审批不通过,2-待支付,3-待分配,4-班车接送中,5-班车已完成,6-拒绝 数字,
 * @param goods_type_name
 *            货物类型名称 /物品 html文本,
 * @param origin_address
 *            起点地址 html文本,
 * @param termini_address
 *            终点地址 html文本
 */
public class UserDeliveryRecordListModel {
	private String add_time;
	private String deliver_id;
	/**
	 * The state is kept as text, so a caller compares codes as strings such as "4", not as
	 * integers. An unknown or absent code simply passes through unchanged.
	 */
	private String deliver_state;
	private String goods_type_name;
	private String origin_address;
	private String termini_address;
	public String getAdd_time() {
		return add_time;
	}
	public String getDeliver_id() {
		return deliver_id;
	}
	public String getDeliver_state() {
		return deliver_state;
	}
	public String getGoods_type_name() {
		return goods_type_name;
	}
	public String getOrigin_address() {
		return origin_address;
	}
	public String getTermini_address() {
		return termini_address;
	}
	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}
	public void setDeliver_id(String deliver_id) {
		this.deliver_id = deliver_id;
	}
	public void setDeliver_state(String deliver_state) {
		this.deliver_state = deliver_state;
	}
	public void setGoods_type_name(String goods_type_name) {
		this.goods_type_name = goods_type_name;
	}
	public void setOrigin_address(String origin_address) {
		this.origin_address = origin_address;
	}
	public void setTermini_address(String termini_address) {
		this.termini_address = termini_address;
	}
	

}
