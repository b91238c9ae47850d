/*
 * Holds one specification with its id, its name and the list of its possible values as
 * SpecificationValueModel entries, all stored as given.
 */
package com.callalia.ikoyofuel.model.shops;

import java.util.ArrayList;

public class SpecificationModel {
	private String specification_id;
	private String specification_name;
	/**
	 * The getter returns this same list object, so changing a value through it, for example with
	 * setSelect, changes the value held here.
	 */
	private ArrayList<SpecificationValueModel>specification_value_list;
	public String getSpecification_id() {
		return specification_id;
	}
	public String getSpecification_name() {
		return specification_name;
	}
	public ArrayList<SpecificationValueModel> getSpecification_value_list() {
		return specification_value_list;
	}
	public void setSpecification_id(String specification_id) {
		this.specification_id = specification_id;
	}
	public void setSpecification_name(String specification_name) {
		this.specification_name = specification_name;
	}
	public void setSpecification_value_list(
			ArrayList<SpecificationValueModel> specification_value_list) {
		this.specification_value_list = specification_value_list;
	}
}
