/*
 * Holds one goods attribute as an id, the attribute's name and the name of its value, all as
 * Strings that are stored and returned unchanged.
 */
package com.callalia.ikoyofuel.model.shops;

public class ShopsGoodsParaModel {
	private String goods_class_attribute_id;
	private String goods_class_attribute_name;
	/**
	 * Spelled classattribute, without the underscore used in the other two fields, so its getter
	 * and setter carry that same spelling.
	 */
	private String goods_classattribute_value_name;
	public String getGoods_class_attribute_id() {
		return goods_class_attribute_id;
	}
	public String getGoods_class_attribute_name() {
		return goods_class_attribute_name;
	}
	public String getGoods_classattribute_value_name() {
		return goods_classattribute_value_name;
	}
	public void setGoods_class_attribute_id(String goods_class_attribute_id) {
		this.goods_class_attribute_id = goods_class_attribute_id;
	}
	public void setGoods_class_attribute_name(String goods_class_attribute_name) {
		this.goods_class_attribute_name = goods_class_attribute_name;
	}
	public void setGoods_classattribute_value_name(
			String goods_classattribute_value_name) {
		this.goods_classattribute_value_name = goods_classattribute_value_name;
	}
}
