/*
 * Groups a first and a second specification value id with a goods point value, a price and a
 * stock, all as Strings. Its id field names match those in ShopsOrderGoodsListModel, and
 * SpecificationValueModel uses the same specification_value_id naming.
 */
package com.callalia.ikoyofuel.model.shops;

public class StockPriceModel {
	private String first_specification_value_id;
	private String goods_point;
	private String goods_price;
	/**
	 * Stock is text, so a value like "0" must be parsed before it can be compared as a number.
	 */
	private String goods_stock;
	/**
	 * Like the first id, it is stored as given, and null is accepted.
	 */
	private String second_specification_value_id;
	public String getFirst_specification_value_id() {
		return first_specification_value_id;
	}
	public String getGoods_point() {
		return goods_point;
	}
	public String getGoods_price() {
		return goods_price;
	}
	public String getGoods_stock() {
		return goods_stock;
	}
	public String getSecond_specification_value_id() {
		return second_specification_value_id;
	}
	public void setFirst_specification_value_id(String first_specification_value_id) {
		this.first_specification_value_id = first_specification_value_id;
	}
	public void setGoods_point(String goods_point) {
		this.goods_point = goods_point;
	}
	public void setGoods_price(String goods_price) {
		this.goods_price = goods_price;
	}
	public void setGoods_stock(String goods_stock) {
		this.goods_stock = goods_stock;
	}
	public void setSecond_specification_value_id(String second_specification_value_id) {
		this.second_specification_value_id = second_specification_value_id;
	}
		
}
