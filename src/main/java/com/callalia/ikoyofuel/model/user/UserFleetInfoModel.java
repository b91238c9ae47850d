package com.callalia.ikoyofuel.model.user;

/**
 * 个人中心车队信息
 * 
 * @param address_detail
 *            详细地址 html文本,
 * @param city_id
 *            城市编号 数字,
 * @param city_name
 *            城市 html文本,
 * @param contacts
 *            联系人 html文本,
 * @param district_id
 *            区域编号 数字,
 * @param district_name
 *            区域名称 html文本,
 * @param fleet_attribute
 *            车队属性 说明：0-散户,1-低吨位物流公司,2-大吨位物流公司,3-制造商工厂 数字,
 * @param fleet_id
 *            车队ID 数字,
 * @param fleet_name
 *            车队名称 html文本,
 * @param province_id
 *            省份编号 数字,
 * @param province_name
 *            省份名称 html文本,
 * @param tel
 *            联系方式 html文本
 */
public class UserFleetInfoModel {

	/**
	 * Region data comes as id and name pairs for province, city and district. Keep each id and its
	 * name in step when editing, since nothing here cross-checks them.
	 */
	private String address_detail;
	/**
	 * Ids are text even though they are numeric, so "05" and "5" count as different values.
	 */
	private String city_id;
	private String city_name;
	private String contacts;
	private String district_id;
	private String district_name;
	/**
	 * Attribute codes 0 to 3 are held as text, so compare them by string equality. A null value
	 * matches no code.
	 */
	private String fleet_attribute;
	private String fleet_id;
	private String fleet_name;
	private String province_id;
	private String province_name;
	/**
	 * This is free text, and no phone format is checked here.
	 */
	private String tel;
	public String getAddress_detail() {
		return address_detail;
	}
	public String getCity_id() {
		return city_id;
	}
	public String getCity_name() {
		return city_name;
	}
	public String getContacts() {
		return contacts;
	}
	public String getDistrict_id() {
		return district_id;
	}
	public String getDistrict_name() {
		return district_name;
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
	public String getProvince_id() {
		return province_id;
	}
	public String getProvince_name() {
		return province_name;
	}
	public String getTel() {
		return tel;
	}
	public void setAddress_detail(String address_detail) {
		this.address_detail = address_detail;
	}
	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}
	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}
	public void setContacts(String contacts) {
		this.contacts = contacts;
	}
	public void setDistrict_id(String district_id) {
		this.district_id = district_id;
	}
	public void setDistrict_name(String district_name) {
		this.district_name = district_name;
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
	public void setProvince_id(String province_id) {
		this.province_id = province_id;
	}
	public void setProvince_name(String province_name) {
		this.province_name = province_name;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	


}
