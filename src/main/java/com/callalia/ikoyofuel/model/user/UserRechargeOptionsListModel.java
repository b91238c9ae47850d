/*
 * Groups recharge options with a tip text and a user type string. The list getter returns the
 * stored list itself, and every field is null until its setter runs.
 */
package com.callalia.ikoyofuel.model.user;

import java.util.ArrayList;

/**
 * 充值金额(列表)model
 */
public class UserRechargeOptionsListModel {

    private ArrayList<UserRechargeCountModel> options_list;//充值金额列表
    private String tip;//提示
    private String user_type;//用户类型

    public ArrayList<UserRechargeCountModel> getOptions_list() {
        return options_list;
    }

    public String getTip() {
        return tip;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setOptions_list(ArrayList<UserRechargeCountModel> options_list) {
        this.options_list = options_list;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }
}
