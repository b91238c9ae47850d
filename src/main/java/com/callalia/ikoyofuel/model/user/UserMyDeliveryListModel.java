/*
 * Holds one delivery list row as five private String fields with plain getter and setter pairs.
 * Every value passes through unchanged, and any field never set stays null.
 */
package com.callalia.ikoyofuel.model.user;

/**
 * 班车接送货信息
 * 
 * @param add_time
 *            添加时间 数字,
 * @param deliver_id
 *            发货单编号 数字,
 * @param goods_type_name
 *            物品种类 html文本,
 * @param origin_address
 *            起点地址 html文本,
 * @param termini_address
 *            终点地址 html文本
 */
public class UserMyDeliveryListModel {
	private String add_time;
	/**
	 * The fields match UserDeliveryRecordListModel except that no deliver_state is held. The two
	 * types are therefore not interchangeable where a state is read.
	 */
	private String deliver_id;
	private String goods_type_name;
	private String origin_address;
	private String termini_address;
	public String getAdd_time() {
		return add_time;
	}
	public String getDeliver_id() {
		return deliver_id;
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
