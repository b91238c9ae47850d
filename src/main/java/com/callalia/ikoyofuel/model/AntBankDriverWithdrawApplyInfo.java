/*
 * Carries the values of one withdrawal request as seven String fields with plain getters and
 * setters. The two amounts and the fee are separate texts, and the class computes none of them
 * from the others, so each must be set on its own.
 */
package com.callalia.ikoyofuel.model;

public class AntBankDriverWithdrawApplyInfo {
    private String merchant_id;//安联系统商户号
    private String mobile_tel;//已绑定的移动电话
    private String order_no;//订单号
    /**
     * This field and withdrawAmount use camelCase names while the rest use underscores. Their
     * accessors are therefore getPayPwd and getWithdrawAmount rather than the underscore style.
     */
    private String payPwd;//支付密码
    private String platform_fee;//手续费
    private String total_amount;//提现金额（合计）
    private String withdrawAmount;//提现金额（用于实际到账）

    public String getMerchant_id() {
        return merchant_id;
    }

    public String getMobile_tel() {
        return mobile_tel;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getPayPwd() {
        return payPwd;
    }

    public String getPlatform_fee() {
        return platform_fee;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public String getWithdrawAmount() {
        return withdrawAmount;
    }

    public void setMerchant_id(String merchant_id) {
        this.merchant_id = merchant_id;
    }

    public void setMobile_tel(String mobile_tel) {
        this.mobile_tel = mobile_tel;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public void setPayPwd(String payPwd) {
        this.payPwd = payPwd;
    }

    public void setPlatform_fee(String platform_fee) {
        this.platform_fee = platform_fee;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public void setWithdrawAmount(String withdrawAmount) {
        this.withdrawAmount = withdrawAmount;
    }
}
