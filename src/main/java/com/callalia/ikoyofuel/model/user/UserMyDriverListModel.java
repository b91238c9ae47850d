package com.callalia.ikoyofuel.model.user;

import java.io.Serializable;

/**
 * 个人中心司机信息
 * 
 * @param add_time
 *            添加时间 数字,
 * @param driver_id
 *            司机编号 数字,
 * @param full_name
 *            真实姓名 html文本,
 * @param memo
 *            备注 html文本,
 * @param tel
 *            联系电话 html文本
 */
public class UserMyDriverListModel implements Serializable{
	/**
	 * The class is Serializable and holds only String fields, so default Java serialization covers
	 * the whole object. A non-serializable field added here would break that.
	 */
	private String add_time;
	private String driver_id;
	private String full_name;
	private String memo;
	/**
	 * The phone is free text, and no format is enforced.
	 */
	private String tel;
	public String getAdd_time() {
		return add_time;
	}
	public String getDriver_id() {
		return driver_id;
	}
	public String getFull_name() {
		return full_name;
	}
	public String getMemo() {
		return memo;
	}
	public String getTel() {
		return tel;
	}
	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}
	public void setDriver_id(String driver_id) {
		this.driver_id = driver_id;
	}
	public void setFull_name(String full_name) {
		this.full_name = full_name;
	}
	public void setMemo(String memo) {
		this.memo = memo;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	

}
