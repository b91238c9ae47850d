/*
 * Holds one vehicle row as six private String fields with plain getter and setter pairs. Values
 * are stored and returned unchanged and start as null.
 */
package com.callalia.ikoyofuel.model.user;

/**
 * 个人中心车辆信息
 * 
 * @param add_time
 *            添加时间 数字,
 * @param fleet_name
 *            车队名称 html文本,
 * @param license_plate_num
 *            车牌号码 html文本,
 * @param truck_len_name
 *            车长名称 html文本,
 * @param user_id
 *            用户编号 数字,
 * @param vehicle_id
 *            车辆信息编号 数字
 */
public class UserMyCarListModel {
	/**
	 * add_time is text, so sorting rows by it as strings gives numeric order only when every value
	 * has the same length; for example, "99" sorts after "100".
	 */
	private String add_time;
	private String fleet_name;
	private String license_plate_num;
	private String truck_len_name;
	/**
	 * user_id and vehicle_id are independent strings, and nothing here links a vehicle to its user
	 * beyond storing both.
	 */
	private String user_id;
	private String vehicle_id;
	public String getAdd_time() {
		return add_time;
	}
	public String getFleet_name() {
		return fleet_name;
	}
	public String getLicense_plate_num() {
		return license_plate_num;
	}
	public String getTruck_len_name() {
		return truck_len_name;
	}
	public String getUser_id() {
		return user_id;
	}
	public String getVehicle_id() {
		return vehicle_id;
	}
	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}
	public void setFleet_name(String fleet_name) {
		this.fleet_name = fleet_name;
	}
	public void setLicense_plate_num(String license_plate_num) {
		this.license_plate_num = license_plate_num;
	}
	public void setTruck_len_name(String truck_len_name) {
		this.truck_len_name = truck_len_name;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public void setVehicle_id(String vehicle_id) {
		this.vehicle_id = vehicle_id;
	}
	

}
