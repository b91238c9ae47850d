/*
 * Holds one entry of a shop order list, a lighter form of the order detail with a use_score value
 * and no logistics, memo or address fields. All scalar values are Strings, with no parsing or
 * checks. order_no can be read and written under two names, because getOrder_sn and setOrder_sn
 * act on the same field as getOrder_no and setOrder_no.
 */
package com.callalia.ikoyofuel.model.shops;

import java.util.ArrayList;

public class ShopsGoodsOrderListModel {
	/**
	 * Capitalised, unlike the other fields; its accessors are getGoodsCount and setGoodsCount, not
	 * an underscore form.
	 */
	private String GoodsCount;
	private String goods_total_point;
	private ArrayList<ShopsOrderGoodsListModel>order_goods_list;
	private String order_id;
	private String order_no;
	private String order_state;
	private String order_state_name;
	private String order_total_fees;
	private String refund_state;
	private String use_score;
	public String getGoodsCount() {
		return GoodsCount;
	}
	public String getGoods_total_point() {
		return goods_total_point;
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
	/**
	 * Alias of getOrder_no; there is no separate order_sn field.
	 */
	public String getOrder_sn(){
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
	public String getUse_score() {
		return use_score;
	}
	public void setGoodsCount(String goodsCount) {
		GoodsCount = goodsCount;
	}
	public void setGoods_total_point(String goods_total_point) {
		this.goods_total_point = goods_total_point;
	}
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
	/**
	 * Writes order_no, so setOrder_sn("A1") followed by getOrder_no() returns "A1", and a later
	 * setOrder_no call overwrites it.
	 */
	public void setOrder_sn(String order_no) {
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
	public void setUse_score(String use_score) {
		this.use_score = use_score;
	}
}
