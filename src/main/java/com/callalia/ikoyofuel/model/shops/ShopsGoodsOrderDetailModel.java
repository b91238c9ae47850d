/*
 * Holds one shop order's detail as plain accessor pairs: order identity and state, counts, point
 * and fee totals, logistics data, a memo, the list of ordered goods and the delivery address
 * object. Every value except the goods list and the address is kept as a String. Numbers such as
 * goods_count or order_total_fees must therefore be parsed by the caller, and they are null until
 * set. No method checks or converts input; each getter returns exactly what the matching setter
 * last stored.
 */
package com.callalia.ikoyofuel.model.shops;

import com.albetia.hhbaseutils.imp.InstanceModel;
import com.callalia.ikoyofuel.model.user.UserAddressListModel;

import java.util.ArrayList;

public class ShopsGoodsOrderDetailModel {
	private String add_time;
	private String goods_count;
	private String goods_total_point;
	private String logistics_company;
	private String logistics_number;
	private String memo;
	/**
	 * Items of the order, each a ShopsOrderGoodsListModel; the getter hands back this same list
	 * object, so changes made through it change this model.
	 */
	private ArrayList<ShopsOrderGoodsListModel>order_goods_list;
	private String order_id;
	private String order_no;
	private String order_state;
	private String order_state_name;
	private String order_total_fees;
	private String refund_state;
	/**
	 * Unlike the other fields this one is a nested object rather than a String, and it alone
	 * carries the InstanceModel annotation.
	 */
	@InstanceModel
	private UserAddressListModel user_address_info;
	public String getAdd_time() {
		return add_time;
	}
	public String getGoods_count() {
		return goods_count;
	}
	public String getGoods_total_point() {
		return goods_total_point;
	}
	public String getLogistics_company() {
		return logistics_company;
	}
	public String getLogistics_number() {
		return logistics_number;
	}
	public String getMemo() {
		return memo;
	}
	public ArrayList<ShopsOrderGoodsListModel> getOrder_goods_list() {
		return order_goods_list;
	}
	public String getOrder_id() {
		return order_id;
	}
	public String getOrder_no() {
		return order_no;
	}
	public String getOrder_state() {
		return order_state;
	}
	public String getOrder_state_name() {
		return order_state_name;
	}
	public String getOrder_total_fees() {
		return order_total_fees;
	}
	public String getRefund_state() {
		return refund_state;
	}
	public UserAddressListModel getUser_address_info() {
		return user_address_info;
	}
	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}
	public void setGoods_count(String goods_count) {
		this.goods_count = goods_count;
	}
	public void setGoods_total_point(String goods_total_point) {
		this.goods_total_point = goods_total_point;
	}
	public void setLogistics_company(String logistics_company) {
		this.logistics_company = logistics_company;
	}
	public void setLogistics_number(String logistics_number) {
		this.logistics_number = logistics_number;
	}
	public void setMemo(String memo) {
		this.memo = memo;
	}
	/**
	 * Stores the caller's list reference as is; null and empty lists are both accepted.
	 */
	public void setOrder_goods_list(
			ArrayList<ShopsOrderGoodsListModel> order_goods_list) {
		this.order_goods_list = order_goods_list;
	}
	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}
	public void setOrder_no(String order_no) {
		this.order_no = order_no;
	}
	public void setOrder_state(String order_state) {
		this.order_state = order_state;
	}
	public void setOrder_state_name(String order_state_name) {
		this.order_state_name = order_state_name;
	}
	public void setOrder_total_fees(String order_total_fees) {
		this.order_total_fees = order_total_fees;
	}
	public void setRefund_state(String refund_state) {
		this.refund_state = refund_state;
	}
	public void setUser_address_info(UserAddressListModel user_address_info) {
		this.user_address_info = user_address_info;
	}
}
