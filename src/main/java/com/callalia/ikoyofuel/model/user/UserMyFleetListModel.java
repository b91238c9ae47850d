/*
 * Holds one fleet row as five String fields and adapts it to CommonChooseImp by mapping the choose
 * id and name onto fleet_id and fleet_name. It is Serializable and all its fields are Strings, so
 * the whole object can be written with standard Java serialization.
 */
package com.callalia.ikoyofuel.model.user;

import com.callalia.ikoyofuel.imp.CommonChooseImp;

import java.io.Serializable;

/**
 * 个人中心车队列表信息
 * 
 * @param contacts
 *            联系人 html文本,
 * @param fleet_attribute
 *            车队属性 说明：0-散户,1-低吨位物流公司,2-大吨位物流公司,3-制造商工厂 数字,
 * @param fleet_id
 *            车队Id 数字,
 * @param fleet_name
 *            车队名称 html文本,
 * @param tel
 *            电话 html文本
 */
public class UserMyFleetListModel implements CommonChooseImp,Serializable{
	private String contacts;
	private String fleet_attribute;
	private String fleet_id;
	private String fleet_name;
	private String tel;
	public String getContacts() {
		return contacts;
	}
	public String getFleet_attribute() {
		return fleet_attribute;
	}
	public String getFleet_id() {
		return fleet_id;
	}
	public String getFleet_name() {
		return fleet_name;
	}
	public String getTel() {
		return tel;
	}
	public void setContacts(String contacts) {
		this.contacts = contacts;
	}
	public void setFleet_attribute(String fleet_attribute) {
		this.fleet_attribute = fleet_attribute;
	}
	public void setFleet_id(String fleet_id) {
		this.fleet_id = fleet_id;
	}
	public void setFleet_name(String fleet_name) {
		this.fleet_name = fleet_name;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	/**
	 * getChooseId and getChooseName read the same fields as getFleet_id and getFleet_name, so a
	 * setter call changes both views at once.
	 */
	@Override
	public String getChooseId() {
		return fleet_id;
	}
	@Override
	public String getChooseName() {
		return fleet_name;
	}
	@Override
	public String getChildCount() {
		return null;
	}
	@Override
	public String getIsChoosed() {
		return null;
	}
	@Override
	public void setIsChoosed(String isChoosed) {
		
	}

}
