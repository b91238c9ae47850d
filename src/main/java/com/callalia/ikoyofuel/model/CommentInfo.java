/*
 * Holds one user review: scalar values as Strings plus a list of gallery entries reused from the
 * shops model. Each accessor reads or writes its field directly. The list handed to the setter is
 * the same object the getter later returns, so a change made through either reference is seen
 * through both. Four score fields are kept, and none is computed from the others here.
 */
package com.callalia.ikoyofuel.model;

import com.callalia.ikoyofuel.model.shops.GoodsGalleryModel;

import java.util.ArrayList;

public class CommentInfo {
    private String add_time;//评价时间
    private String comment_content;//评价内容
    /**
     * Null until setComment_gallery_list is called. A review without pictures may therefore return
     * null rather than an empty list, so callers must check before iterating.
     */
    private ArrayList<GoodsGalleryModel> comment_gallery_list;//评价图片集合
    private String comment_id;//评价id
    /**
     * Held as text, so no range or decimal places are enforced. The other three scores follow the
     * same rule.
     */
    private String comment_score;//评价分数
    private String efficiency_score;//效率
    private String head_img;//用户头像
    private String nick_name;//用户昵称
    private String operation_score;//操作分数
    private String security_score;//安全分数
    private String user_id;//用户id

    public String getAdd_time() {
        return add_time;
    }

    public String getComment_content() {
        return comment_content;
    }

    public ArrayList<GoodsGalleryModel> getComment_gallery_list() {
        return comment_gallery_list;
    }

    public String getComment_id() {
        return comment_id;
    }

    public String getComment_score() {
        return comment_score;
    }

    public String getEfficiency_score() {
        return efficiency_score;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getOperation_score() {
        return operation_score;
    }

    public String getSecurity_score() {
        return security_score;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setComment_content(String comment_content) {
        this.comment_content = comment_content;
    }

    /**
     * Stores the given list reference without copying it.
     */
    public void setComment_gallery_list(ArrayList<GoodsGalleryModel> comment_gallery_list) {
        this.comment_gallery_list = comment_gallery_list;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public void setComment_score(String comment_score) {
        this.comment_score = comment_score;
    }

    public void setEfficiency_score(String efficiency_score) {
        this.efficiency_score = efficiency_score;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setOperation_score(String operation_score) {
        this.operation_score = operation_score;
    }

    public void setSecurity_score(String security_score) {
        this.security_score = security_score;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
