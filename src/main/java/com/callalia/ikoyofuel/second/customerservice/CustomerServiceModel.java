/*
 * Holds one row of the online service chat list. content_type decides how the row is shown, and
 * content carries the user's text or picked image path. answers_list carries the tappable answers
 * or categories of a server reply, alongside the waiter's picture and phone.
 */
package com.callalia.ikoyofuel.second.customerservice;

import com.albetia.hhbaseutils.imp.Ignore;

import java.util.ArrayList;

/**
 * 消息item实体类
 *
 */
public class CustomerServiceModel {

	@Ignore
	private String content_type;//0图文，1，文本，2，图片
	@Ignore
	private String content;
	private String waiter_img;
	private String waiter_tel;
	/**
	 * Stays null on rows the user creates; only server replies fill it.
	 */
	private ArrayList<CustomerServiceAnswer> answers_list;

	public ArrayList<CustomerServiceAnswer> getAnswers_list() {
		return answers_list;
	}

	public String getContent() {
		return content;
	}

	public String getContent_type() {
		return content_type;
	}

	public String getWaiter_img() {
		return waiter_img;
	}

	public String getWaiter_tel() {
		return waiter_tel;
	}

	public void setAnswers_list(ArrayList<CustomerServiceAnswer> answers_list) {
		this.answers_list = answers_list;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setContent_type(String content_type) {
		this.content_type = content_type;
	}

	public void setWaiter_img(String waiter_img) {
		this.waiter_img = waiter_img;
	}

	public void setWaiter_tel(String waiter_tel) {
		this.waiter_tel = waiter_tel;
	}

}
