/*
 * Holds a driver's balance and withdrawal summary as five String fields with plain accessors and
 * no logic.
 */
package com.callalia.ikoyofuel.model;

public class DriverAntBankFeesInfo {
    private String bank_card_no;//绑定银行卡号
    private String bank_cert_name;//银行卡所属人姓名
    private String business_account_fees;//商务账户金额
    /**
     * Not computed from business_account_fees; both amounts are stored as given. A caller that
     * needs one to bound the other must check that itself.
     */
    private String withdrawal_amount;//提现金额
    /**
     * Free text stored alongside the amounts; it is not built from them here.
     */
    private String withdrawal_msg;//余额描述

    public String getBank_card_no() {
        return bank_card_no;
    }

    public String getBank_cert_name() {
        return bank_cert_name;
    }

    public String getBusiness_account_fees() {
        return business_account_fees;
    }

    public String getWithdrawal_amount() {
        return withdrawal_amount;
    }

    public String getWithdrawal_msg() {
        return withdrawal_msg;
    }

    public void setBank_card_no(String bank_card_no) {
        this.bank_card_no = bank_card_no;
    }

    public void setBank_cert_name(String bank_cert_name) {
        this.bank_cert_name = bank_cert_name;
    }

    public void setBusiness_account_fees(String business_account_fees) {
        this.business_account_fees = business_account_fees;
    }

    public void setWithdrawal_amount(String withdrawal_amount) {
        this.withdrawal_amount = withdrawal_amount;
    }

    public void setWithdrawal_msg(String withdrawal_msg) {
        this.withdrawal_msg = withdrawal_msg;
    }
}
