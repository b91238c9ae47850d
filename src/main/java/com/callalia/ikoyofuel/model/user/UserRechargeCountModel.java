/*
 * One recharge option: an id and an amount kept as strings, plus a selection flag.
 */
package com.callalia.ikoyofuel.model.user;

import com.albetia.hhbaseutils.imp.Ignore;

/**
 * 充值金额model
 */
public class UserRechargeCountModel {

    private String options_id;//选项id
    private String recharge_amount;//充值金额

    /**
     * Starts false and changes only through setSelect; nothing here clears other options, so
     * single selection must be kept by the caller.
     */
    @Ignore
    private boolean isSelect = false;//是否处于选中状态

    public String getOptions_id() {
        return options_id;
    }

    public String getRecharge_amount() {
        return recharge_amount;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setOptions_id(String options_id) {
        this.options_id = options_id;
    }

    public void setRecharge_amount(String recharge_amount) {
        this.recharge_amount = recharge_amount;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
