/*
 * Holds one goods item's detail data: id, name, point cost, marked and member prices, sales and
 * stock counts, a detail URL, and three lists for specifications, per-specification prices and
 * gallery images. All scalar fields are Strings, and the lists are returned by reference with no
 * copying or null checks. In the sample above, each specification entry carries a list of named
 * values, and each stock_price_list row carries a joined spec_name with point and price figures.
 */
package com.callalia.ikoyofuel.model.shops;

import java.util.ArrayList;

public class GoodsDetailModel {

    /**
     * goods_id : 1
     * goods_name : 格力空调
     * goods_point : 1000
     * mark_price : 3000
     * specification : [{"specification_name":"规格","value_list":[{"value_id":"1","value_name":"规格1"}]}]
     * stock_price_list : [{"spec_name":"规格规格1","point":60,"price":600,"user_point":897,"user_price":897},{"spec_name":"规格规格2","point":100,"price":1000,"user_point":810,"user_price":810},{"spec_name":"规格规格3","point":150,"price":1500,"user_point":960,"user_price":960}]
     */

    private String goods_id;
    private String goods_name;
    private String goods_point;
    private String mark_price;
    /**
     *  会员价
     */
    private String member_price;
    /**
     * 销量
     */
    private String sale_num;
    /**
     * 库存
     */
    private String stock_num;

    private String goods_detail_url;

    /**
     * The list is null until the setter runs, so readers should check for null as well as for an
     * empty list before indexing.
     */
    private ArrayList<SpecificationModel> specification;
    /**
     * In the sample, each spec_name is the specification name followed by the value name: "规格"
     * with value "规格1" gives the row "规格规格1", which has point 60 and price 600. No matching
     * between the two lists is done here.
     */
    private ArrayList<StockPriceModel> stock_price_list;
    /**
     * Each entry is a GoodsGalleryModel holding the thumbnail, big and source image paths for one
     * photo.
     */
    private ArrayList<GoodsGalleryModel> goodsgallerylist;

    public String getGoods_detail_url() {
        return goods_detail_url;
    }

    public void setGoods_detail_url(String goods_detail_url) {
        this.goods_detail_url = goods_detail_url;
    }

    public String getSale_num() {
        return sale_num;
    }

    public void setSale_num(String sale_num) {
        this.sale_num = sale_num;
    }

    public ArrayList<GoodsGalleryModel> getGoodsgallerylist() {
        return goodsgallerylist;
    }

    public void setGoodsgallerylist(ArrayList<GoodsGalleryModel> goodsgallerylist) {
        this.goodsgallerylist = goodsgallerylist;
    }

    public String getMember_price() {
        return member_price;
    }

    public void setMember_price(String member_price) {
        this.member_price = member_price;
    }

    /**
     * stock_num is text, so an out-of-stock test needs parsing, because "0" and "00" differ as
     * strings.
     */
    public String getStock_num() {
        return stock_num;
    }

    public void setStock_num(String stock_num) {
        this.stock_num = stock_num;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_point() {
        return goods_point;
    }

    public void setGoods_point(String goods_point) {
        this.goods_point = goods_point;
    }

    public String getMark_price() {
        return mark_price;
    }

    public void setMark_price(String mark_price) {
        this.mark_price = mark_price;
    }



    public ArrayList<SpecificationModel> getSpecification() {
        return specification;
    }

    public void setSpecification(ArrayList<SpecificationModel> specification) {
        this.specification = specification;
    }

    public ArrayList<StockPriceModel> getStock_price_list() {
        return stock_price_list;
    }

    public void setStock_price_list(ArrayList<StockPriceModel> stock_price_list) {
        this.stock_price_list = stock_price_list;
    }


}
