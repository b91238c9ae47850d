/*
 * Holds one user's profile, account, card and status data as twenty-four private String fields,
 * each behind a getter and setter that store and return the value unchanged. Nothing is computed,
 * validated or cross-checked between fields, so status codes, money amounts, points and flags are
 * all raw text, and any may be null until set. Because equals and hashCode are not overridden, two
 * instances with identical fields are still distinct keys in collections.
 */
package com.callalia.ikoyofuel.model.user;

/**
 * 用户信息
 * 
 * @param air_easy_card_num
 *            空运一卡通编号 html文本,
 * @param ant_bank_deal_state
 *            蚂蚁网商进度 说明：0-未申请,1-审核中,2-审核通过未签约,3-已签约 数字,
 * @param audit_state
 *            审核状态 说明：0-审核中,1-审核通过,2-审核不通过 数字,
 * @param business_account_fees
 *            商务帐户余额 货币,
 * @param customer_tel
 *            电话 html文本,
 * @param easy_card_num
 *            一卡通编号 html文本,
 * @param head_img
 *            头像 图像,
 * @param injection_fees
 *            注入费用 货币,
 * @param is_bind
 *            是否绑定微信 说明：0-未绑定，1-已绑定 数字,
 * @param is_need_contract
 *            是否需要签合同 说明：0-否，1-是 数字,
 * @param is_open_freight_source
 *            是否开通货源 说明：0-否，1-是 数字,
 * @param is_open_pay
 *            是否成为代理商 说明：0-否，1-是 数字,
 * @param login_name
 *            登录名 html文本,
 * @param nick_name
 *            昵称 html文本,
 * @param open_pay_fail_reason
 *            成为代理商审核不通过原因 html文本,
 * @param real_name
 *            真实姓名 html文本,
 * @param receipt_qrcode
 *            收款二维码 html文本,
 * @param referral_code
 *            推荐码 html文本,
 * @param sex
 *            性别 说明：0-未知，1-男，2-女 数字,
 * @param user_fees
 *            余额 货币,
 * @param user_id
 *            用户编号 数字,
 * @param user_points
 *            用户积分 数字,
 * @param user_type
 *            用户类型 html文本,
 * @param withdrawal_amount
 *            可提现金额 货币
 */
public class UserInfoModel {
	private String air_easy_card_num;
	/**
	 * Progress and audit states are string codes. Test them with "1".equals(value) style checks so
	 * that a null value reads as not matching rather than throwing.
	 */
	private String ant_bank_deal_state;
	private String audit_state;
	/**
	 * business_account_fees, injection_fees, user_fees and withdrawal_amount are separate strings,
	 * and none is computed from the others. A withdrawable amount therefore need not equal the
	 * balance and must be read on its own.
	 */
	private String business_account_fees;
	private String customer_tel;
	private String easy_card_num;
	/**
	 * head_img and receipt_qrcode are held as strings with no format check, and this class does
	 * not load or verify what they refer to.
	 */
	private String head_img;
	private String injection_fees;
	/**
	 * The is_ fields are text flags such as "0" or "1" rather than booleans. Any other value, or
	 * null, is stored without complaint, so callers must decide how to treat it.
	 */
	private String is_bind;
	private String is_need_contract;
	private String is_open_freight_source;
	/**
	 * open_pay_fail_reason is held independently of is_open_pay, and clearing one does not clear
	 * the other. A stale reason can remain after the flag changes unless the caller resets both.
	 */
	private String is_open_pay;
	private String login_name;
	private String nick_name;
	private String open_pay_fail_reason;
	private String real_name;
	private String receipt_qrcode;
	private String referral_code;
	/**
	 * sex is a numeric code kept as text, not an enum, so any string passes through the setter.
	 */
	private String sex;
	private String user_fees;
	private String user_id;
	/**
	 * user_points is a count stored as text. Adding points needs parsing: "120" plus 30 gives 150
	 * only after Integer.parseInt, while string concatenation would give "12030".
	 */
	private String user_points;
	/**
	 * user_type is free text, and no fixed set of values is enforced here.
	 */
	private String user_type;
	private String withdrawal_amount;
	public String getAir_easy_card_num() {
		return air_easy_card_num;
	}
	public String getAnt_bank_deal_state() {
		return ant_bank_deal_state;
	}
	public String getAudit_state() {
		return audit_state;
	}
	public String getBusiness_account_fees() {
		return business_account_fees;
	}
	public String getCustomer_tel() {
		return customer_tel;
	}
	public String getEasy_card_num() {
		return easy_card_num;
	}
	public String getHead_img() {
		return head_img;
	}
	public String getInjection_fees() {
		return injection_fees;
	}
	public String getIs_bind() {
		return is_bind;
	}
	public String getIs_need_contract() {
		return is_need_contract;
	}
	public String getIs_open_freight_source() {
		return is_open_freight_source;
	}
	public String getIs_open_pay() {
		return is_open_pay;
	}
	public String getLogin_name() {
		return login_name;
	}
	public String getNick_name() {
		return nick_name;
	}
	public String getOpen_pay_fail_reason() {
		return open_pay_fail_reason;
	}
	public String getReal_name() {
		return real_name;
	}
	public String getReceipt_qrcode() {
		return receipt_qrcode;
	}
	public String getReferral_code() {
		return referral_code;
	}
	public String getSex() {
		return sex;
	}
	public String getUser_fees() {
		return user_fees;
	}
	public String getUser_id() {
		return user_id;
	}
	public String getUser_points() {
		return user_points;
	}
	public String getUser_type() {
		return user_type;
	}
	public String getWithdrawal_amount() {
		return withdrawal_amount;
	}
	public void setAir_easy_card_num(String air_easy_card_num) {
		this.air_easy_card_num = air_easy_card_num;
	}
	public void setAnt_bank_deal_state(String ant_bank_deal_state) {
		this.ant_bank_deal_state = ant_bank_deal_state;
	}
	public void setAudit_state(String audit_state) {
		this.audit_state = audit_state;
	}
	public void setBusiness_account_fees(String business_account_fees) {
		this.business_account_fees = business_account_fees;
	}
	public void setCustomer_tel(String customer_tel) {
		this.customer_tel = customer_tel;
	}
	public void setEasy_card_num(String easy_card_num) {
		this.easy_card_num = easy_card_num;
	}
	public void setHead_img(String head_img) {
		this.head_img = head_img;
	}
	public void setInjection_fees(String injection_fees) {
		this.injection_fees = injection_fees;
	}
	public void setIs_bind(String is_bind) {
		this.is_bind = is_bind;
	}
	public void setIs_need_contract(String is_need_contract) {
		this.is_need_contract = is_need_contract;
	}
	public void setIs_open_freight_source(String is_open_freight_source) {
		this.is_open_freight_source = is_open_freight_source;
	}
	public void setIs_open_pay(String is_open_pay) {
		this.is_open_pay = is_open_pay;
	}
	public void setLogin_name(String login_name) {
		this.login_name = login_name;
	}
	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}
	public void setOpen_pay_fail_reason(String open_pay_fail_reason) {
		this.open_pay_fail_reason = open_pay_fail_reason;
	}
	public void setReal_name(String real_name) {
		this.real_name = real_name;
	}
	public void setReceipt_qrcode(String receipt_qrcode) {
		this.receipt_qrcode = receipt_qrcode;
	}
	public void setReferral_code(String referral_code) {
		this.referral_code = referral_code;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public void setUser_fees(String user_fees) {
		this.user_fees = user_fees;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public void setUser_points(String user_points) {
		this.user_points = user_points;
	}
	public void setUser_type(String user_type) {
		this.user_type = user_type;
	}
	public void setWithdrawal_amount(String withdrawal_amount) {
		this.withdrawal_amount = withdrawal_amount;
	}


}
