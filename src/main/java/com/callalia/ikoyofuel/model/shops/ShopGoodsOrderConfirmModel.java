/*
 * Holds an order confirmation: the default shipping address, the goods being bought, and the
 * totals in points and money. The address and goods are nested models marked @InstanceModel, and
 * the totals are plain Strings. The sample above shows both nested objects as null, so readers
 * should not assume either is present.
 */
package com.callalia.ikoyofuel.model.shops;

import com.albetia.hhbaseutils.imp.InstanceModel;
import com.callalia.ikoyofuel.model.user.UserAddressListModel;

/**
 *
 * 确认订单的model
 */
public class ShopGoodsOrderConfirmModel {


    /**
     * default_address_info : null
     * goods_info : null
     * total_point : 0
     * total_price : 0
     */

    @InstanceModel
    private UserAddressListModel default_address_info;
    @InstanceModel
    private ShopsGoodsInfoModel goods_info;
    /**
     * Both totals are text, with "0" in the sample, and nothing here ties them to the price or
     * buy_num in goods_info.
     */
    private String total_point;
    private String total_price;

    public UserAddressListModel getDefault_address_info() {
        return default_address_info;
    }

    public void setDefault_address_info(UserAddressListModel default_address_info) {
        this.default_address_info = default_address_info;
    }

    public ShopsGoodsInfoModel getGoods_info() {
        return goods_info;
    }

    public void setGoods_info(ShopsGoodsInfoModel goods_info) {
        this.goods_info = goods_info;
    }

    public String getTotal_point() {
        return total_point;
    }

    public void setTotal_point(String total_point) {
        this.total_point = total_point;
    }

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }
}
