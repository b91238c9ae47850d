/*
 * Carries one invoice entry as eight private String fields exposed by plain getter and setter
 * pairs. Nothing is checked, trimmed or parsed, and any field not set stays null.
 */
package com.callalia.ikoyofuel.model.user;

/**
 * 编辑发票状态
 * 
 * @param add_time
 *            添加时间,
 * @param amount
 *            发票金额,
 * @param head_up
 *            发票抬头,
 * @param invoice_id
 *            发票编号,
 * @param logistics_sn
 *            物流单号,
 * @param no_pass_reason
 *            审核不通过原因,
 * @param state
 *            状态 说明：0-审核中,1-审核通过,2-审核不通过,3-已寄出,4-已收到,
 * @param tax_num
 *            税号
 */
public class UserEditInvoiceListModel {
	private String add_time;
	/**
	 * The amount is stored as text, so any arithmetic or formatting needs an explicit parse by the
	 * caller, which must also cope with null or non-numeric values.
	 */
	private String amount;
	private String head_up;
	private String invoice_id;
	private String logistics_sn;
	private String no_pass_reason;
	/**
	 * Status is a string code, so comparisons must use equals on text. The setter accepts any
	 * string, including ones outside the listed codes.
	 */
	private String state;
	private String tax_num;
	public String getAdd_time() {
		return add_time;
	}
	public String getAmount() {
		return amount;
	}
	public String getHead_up() {
		return head_up;
	}
	public String getInvoice_id() {
		return invoice_id;
	}
	public String getLogistics_sn() {
		return logistics_sn;
	}
	public String getNo_pass_reason() {
		return no_pass_reason;
	}
	public String getState() {
		return state;
	}
	public String getTax_num() {
		return tax_num;
	}
	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public void setHead_up(String head_up) {
		this.head_up = head_up;
	}
	public void setInvoice_id(String invoice_id) {
		this.invoice_id = invoice_id;
	}
	public void setLogistics_sn(String logistics_sn) {
		this.logistics_sn = logistics_sn;
	}
	public void setNo_pass_reason(String no_pass_reason) {
		this.no_pass_reason = no_pass_reason;
	}
	public void setState(String state) {
		this.state = state;
	}
	public void setTax_num(String tax_num) {
		this.tax_num = tax_num;
	}
	

}
