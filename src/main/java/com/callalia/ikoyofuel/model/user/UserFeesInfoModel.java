/*
 * Holds a user's balance and card-status snapshot as nine private String fields, each with a plain
 * getter and setter that store and return the value unchanged. No field is validated or derived
 * from another, so flags, codes and money amounts all arrive and leave as raw text. Any of them
 * may be null if never set.
 */
package com.callalia.ikoyofuel.model.user;

/**
 * 余额信息
 * 
 * @param air_easy_card_num
 *            空运一卡通单号 html文本,
 * @param air_easy_card_state
 *            空运一卡通状态 说明：0-未成为代理商,1-成为代理商未实名认证,2-已实名认证 数字,
 * @param business_account_fees
 *            商务帐户余额 货币,
 * @param easy_card_num
 *            一卡通单号 html文本,
 * @param easy_card_state
 *            一卡通状态 说明：0-未领取,1-已领取 数字,
 * @param injection_fees
 *            注入费用 货币,
 * @param is_have_boss
 *            是否拥有司机 说明：0-否，1-是 数字,
 * @param is_set_pay_pwd
 *            是否设置支付密码 说明：0-否 1-已设置 数字
 * @param user_fees
 *            用户余额 货币,
 * 
 */
public class UserFeesInfoModel {
	private String air_easy_card_num;

	/**
	 * Card state fields such as this one are textual codes, so a check reads like
	 * "2".equals(getAir_easy_card_state()). That form stays false rather than throwing when the
	 * value is null.
	 */
	private String air_easy_card_state;
	/**
	 * Balance and fee fields are strings, so summing business_account_fees, injection_fees and
	 * user_fees requires parsing each one first and handling null or malformed text.
	 */
	private String business_account_fees;
	private String easy_card_num;
	private String easy_card_state;
	private String injection_fees;
	private String is_have_boss;
	private String is_set_pay_pwd;
	private String user_fees;
	public String getAir_easy_card_num() {
		return air_easy_card_num;
	}
	public String getAir_easy_card_state() {
		return air_easy_card_state;
	}
	public String getBusiness_account_fees() {
		return business_account_fees;
	}
	public String getEasy_card_num() {
		return easy_card_num;
	}
	public String getEasy_card_state() {
		return easy_card_state;
	}
	public String getInjection_fees() {
		return injection_fees;
	}
	public String getIs_have_boss() {
		return is_have_boss;
	}
	public String getIs_set_pay_pwd() {
		return is_set_pay_pwd;
	}
	public String getUser_fees() {
		return user_fees;
	}
	public void setAir_easy_card_num(String air_easy_card_num) {
		this.air_easy_card_num = air_easy_card_num;
	}
	public void setAir_easy_card_state(String air_easy_card_state) {
		this.air_easy_card_state = air_easy_card_state;
	}
	public void setBusiness_account_fees(String business_account_fees) {
		this.business_account_fees = business_account_fees;
	}
	public void setEasy_card_num(String easy_card_num) {
		this.easy_card_num = easy_card_num;
	}
	public void setEasy_card_state(String easy_card_state) {
		this.easy_card_state = easy_card_state;
	}
	public void setInjection_fees(String injection_fees) {
		this.injection_fees = injection_fees;
	}
	public void setIs_have_boss(String is_have_boss) {
		this.is_have_boss = is_have_boss;
	}
	public void setIs_set_pay_pwd(String is_set_pay_pwd) {
		this.is_set_pay_pwd = is_set_pay_pwd;
	}
	public void setUser_fees(String user_fees) {
		this.user_fees = user_fees;
	}
	

}
