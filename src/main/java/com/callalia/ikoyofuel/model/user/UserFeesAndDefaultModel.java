/*
 * Groups a user's balance figures with a nested default account object: five String fields plus
 * one UserAccountModel reference, each behind a plain getter and setter. The nested object is only
 * replaced as a whole through setAccount_info. getAccount_info hands back the same reference it
 * holds, so changes made through it show up in this holder.
 */
package com.callalia.ikoyofuel.model.user;

import com.albetia.hhbaseutils.imp.InstanceModel;

/**
 * 我的费用和默认账户
 * 
 * @param account_info
 *            默认账户信息 对象,参考account_info
 * @param is_set_pay_pwd
 *            是否设置支付密码 说明：0-否，1-是 数字,
 * @param login_name
 *            登录名称 html文本,
 * @param rate
 *            币种转换比率 货币,
 * @param user_fees
 *            用户余额 货币,
 * @param warn
 *            差多少升级到红会员 html文本
 * 
 *            account_info
 *            modify_time：修改时间——html文本、user_fees：用户余额——货币、receiving_account：收款账号——html文本、receiving_qrcode：收款二维码——图像、
 *            receiving_name：收款名称——html文本、receiving_type：收款类型说明：说明：0-支付宝，1-微信支付，2-银联——数字、use_state：使用状态说明：0-私有，1-公有——数字
 */
public class UserFeesAndDefaultModel {
	@InstanceModel
	private UserAccountModel account_info;
	private String is_set_pay_pwd;
	private String login_name;
	private String rate;
	private String user_fees;
	private String warn;
	public UserAccountModel getAccount_info() {
		return account_info;
	}
	public String getIs_set_pay_pwd() {
		return is_set_pay_pwd;
	}

	public String getLogin_name() {
		return login_name;
	}
	public String getRate() {
		return rate;
	}
	public String getUser_fees() {
		return user_fees;
	}
	public String getWarn() {
		return warn;
	}
	public void setAccount_info(UserAccountModel account_info) {
		this.account_info = account_info;
	}
	public void setIs_set_pay_pwd(String is_set_pay_pwd) {
		this.is_set_pay_pwd = is_set_pay_pwd;
	}
	
	public void setLogin_name(String login_name) {
		this.login_name = login_name;
	}
	public void setRate(String rate) {
		this.rate = rate;
	}
	public void setUser_fees(String user_fees) {
		this.user_fees = user_fees;
	}
	public void setWarn(String warn) {
		this.warn = warn;
	}
	

}
