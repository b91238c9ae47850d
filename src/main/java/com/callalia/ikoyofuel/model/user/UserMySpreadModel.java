package com.callalia.ikoyofuel.model.user;

/**
 * 我的推广信息
 * 
 * @param head_img
 *            注册用户头像 图像,
 * @param nick_name
 *            注册用户昵称 html文本,
 * @param regist_time
 *            注册时间 html文本,
 * @param user_id
 *            用户编号 数字
 */
public class UserMySpreadModel {
	private String head_img;
	private String nick_name;
	/**
	 * The registration time is documented as text, while add_time elsewhere is documented as a
	 * number. Check the format before parsing it as a timestamp.
	 */
	private String regist_time;
	private String user_id;
	public String getHead_img() {
		return head_img;
	}
	public String getNick_name() {
		return nick_name;
	}
	public String getRegist_time() {
		return regist_time;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setHead_img(String head_img) {
		this.head_img = head_img;
	}
	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}
	public void setRegist_time(String regist_time) {
		this.regist_time = regist_time;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	

}
