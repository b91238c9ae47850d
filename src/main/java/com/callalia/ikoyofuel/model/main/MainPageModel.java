/*
 * Carries the home page data: a flag telling whether the user's profile is complete, the advert
 * list for the carousel, and the icon list for the entry buttons. The lists are returned by
 * reference, so changing a returned list changes this model.
 */
package com.callalia.ikoyofuel.model.main;

import com.callalia.ikoyofuel.model.common.CommonAdvertModel;

import java.util.ArrayList;

/**
 * 首页实体类
 *
 */
public class MainPageModel {

    /**
     *
     个人中心是否完善了基本信息
     -1表示尚未登陆，0表示用户未完善信息，1表示用户已完善过信息
     */
    private String is_finish;
    /**
     * 广告位列表,首页轮播图和广告
     */
    private ArrayList<CommonAdvertModel> advert_list;
    /**
     * 图标列表，加油、入驻、积卡、加油订单、加注、充值
     */
    private ArrayList<MainPageIconModel> icon_list;

    /**
     * The flag has three text states, "-1" (not logged in), "0" and "1", so a plain yes/no test
     * cannot tell a logged-out user from an incomplete profile.
     */
    public String getIs_finish() {
        return is_finish;
    }

    public void setIs_finish(String is_finish) {
        this.is_finish = is_finish;
    }

    public ArrayList<CommonAdvertModel> getAdvert_list() {
        return advert_list;
    }

    public void setAdvert_list(ArrayList<CommonAdvertModel> advert_list) {
        this.advert_list = advert_list;
    }

    public ArrayList<MainPageIconModel> getIcon_list() {
        return icon_list;
    }

    public void setIcon_list(ArrayList<MainPageIconModel> icon_list) {
        this.icon_list = icon_list;
    }
}
