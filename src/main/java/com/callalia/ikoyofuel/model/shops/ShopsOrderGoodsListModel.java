/*
 * Describes one goods line inside an order; both order models hold a list of these. It records
 * quantity, goods identity and images, point and price values, a comment flag, and two
 * specification choices, each as a name, a value id and a value name. Every field is a String, so
 * buy_num, goods_point, goods_price and market_price need parsing before arithmetic.
 */
package com.callalia.ikoyofuel.model.shops;

public class ShopsOrderGoodsListModel {
	/**
	 * Quantity as text; a value like "2" must be converted by the caller before it is multiplied
	 * with goods_price.
	 */
	private String buy_num;
	/**
	 * First of two parallel specification groups; the three first_ fields mirror the three second_
	 * fields.
	 */
	private String first_specification_name;
	/**
	 * Has the same name as a field in StockPriceModel, which groups these value ids with a price,
	 * a point value and a stock.
	 */
	private String first_specification_value_id;
	private String first_specification_value_name;
	private String goods_id;
	/**
	 * goods_img and goods_photo are separate fields with no link between them here; setting one
	 * leaves the other unchanged.
	 */
	private String goods_img;
	private String goods_name;
	private String goods_photo;
	private String goods_point;
	private String goods_price;
	/**
	 * Held as a String rather than a boolean, and no accessor interprets it.
	 */
	private String is_comment;
	private String market_price;
	/**
	 * Second specification group, set independently of the first; either group stays null if its
	 * setters are never called.
	 */
	private String second_specification_name;
	private String second_specification_value_id;
	private String second_specification_value_name;
	public String getBuy_num() {
		return buy_num;
	}
	public String getFirst_specification_name() {
		return first_specification_name;
	}
	public String getFirst_specification_value_id() {
		return first_specification_value_id;
	}
	public String getFirst_specification_value_name() {
		return first_specification_value_name;
	}
	public String getGoods_id() {
		return goods_id;
	}
	public String getGoods_img() {
		return goods_img;
	}
	public String getGoods_name() {
		return goods_name;
	}
	public String getGoods_photo() {
		return goods_photo;
	}
	public String getGoods_point() {
		return goods_point;
	}
	public String getGoods_price() {
		return goods_price;
	}
	public String getIs_comment() {
		return is_comment;
	}
	public String getMarket_price() {
		return market_price;
	}
	public String getSecond_specification_name() {
		return second_specification_name;
	}
	public String getSecond_specification_value_id() {
		return second_specification_value_id;
	}
	public String getSecond_specification_value_name() {
		return second_specification_value_name;
	}
	public void setBuy_num(String buy_num) {
		this.buy_num = buy_num;
	}
	public void setFirst_specification_name(String first_specification_name) {
		this.first_specification_name = first_specification_name;
	}
	public void setFirst_specification_value_id(String first_specification_value_id) {
		this.first_specification_value_id = first_specification_value_id;
	}
	public void setFirst_specification_value_name(
			String first_specification_value_name) {
		this.first_specification_value_name = first_specification_value_name;
	}
	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}
	public void setGoods_img(String goods_img) {
		this.goods_img = goods_img;
	}
	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}
	public void setGoods_photo(String goods_photo) {
		this.goods_photo = goods_photo;
	}
	public void setGoods_point(String goods_point) {
		this.goods_point = goods_point;
	}
	public void setGoods_price(String goods_price) {
		this.goods_price = goods_price;
	}
	public void setIs_comment(String is_comment) {
		this.is_comment = is_comment;
	}
	public void setMarket_price(String market_price) {
		this.market_price = market_price;
	}
	public void setSecond_specification_name(String second_specification_name) {
		this.second_specification_name = second_specification_name;
	}
	public void setSecond_specification_value_id(
			String second_specification_value_id) {
		this.second_specification_value_id = second_specification_value_id;
	}
	public void setSecond_specification_value_name(
			String second_specification_value_name) {
		this.second_specification_value_name = second_specification_value_name;
	}
}
