/*
 * Holds the shop index page: the user's points, a list of adverts and a list of goods. user_point
 * is a nested model marked @InstanceModel, and both lists are ArrayLists returned by reference.
 */
package com.callalia.ikoyofuel.model.shops;

import com.albetia.hhbaseutils.imp.InstanceModel;
import com.callalia.ikoyofuel.model.common.CommonAdvertModel;

import java.util.ArrayList;

public class ShopsGoodsIndexModel {
    @InstanceModel
    private ShopsUserPointModel user_point;
    /**
     * The adverts use CommonAdvertModel, the same type MainPageModel uses for its advert list.
     */
    private ArrayList<CommonAdvertModel> advert_list;
    private ArrayList<ShopsGoodsListModel> goods_list;

    public ShopsUserPointModel getUser_point() {
        return user_point;
    }

    public void setUser_point(ShopsUserPointModel user_point) {
        this.user_point = user_point;
    }

    public ArrayList<CommonAdvertModel> getAdvert_list() {
        return advert_list;
    }

    public void setAdvert_list(ArrayList<CommonAdvertModel> advert_list) {
        this.advert_list = advert_list;
    }

    public ArrayList<ShopsGoodsListModel> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(ArrayList<ShopsGoodsListModel> goods_list) {
        this.goods_list = goods_list;
    }
}
