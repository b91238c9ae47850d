/*
 * Holds one specification value: its id, name, thumbnail image and total stock as Strings, plus a
 * boolean selection flag.
 */
package com.callalia.ikoyofuel.model.shops;

import com.albetia.hhbaseutils.imp.Ignore;

public class SpecificationValueModel {
	private String specification_value_id;
	private String specification_value_name;
	private String thumb_img;
	private String total_stock;
	/**
	 * Starts false and changes only through setSelect; unlike the String fields, it carries the
	 * Ignore annotation.
	 */
	@Ignore
	private boolean isSelect=false;
	public String getSpecification_value_id() {
		return specification_value_id;
	}
	public String getSpecification_value_name() {
		return specification_value_name;
	}
	public String getThumb_img() {
		return thumb_img;
	}
	public String getTotal_stock() {
		return total_stock;
	}
	public boolean isSelect() {
		return isSelect;
	}
	/**
	 * The parameter shares the field's name, so this. is needed; without it the assignment would
	 * only change the parameter.
	 */
	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
	public void setSpecification_value_id(String specification_value_id) {
		this.specification_value_id = specification_value_id;
	}
	public void setSpecification_value_name(String specification_value_name) {
		this.specification_value_name = specification_value_name;
	}
	public void setThumb_img(String thumb_img) {
		this.thumb_img = thumb_img;
	}
	public void setTotal_stock(String total_stock) {
		this.total_stock = total_stock;
	}
}
