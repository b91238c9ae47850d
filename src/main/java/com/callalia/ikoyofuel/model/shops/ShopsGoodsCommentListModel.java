/*
 * One user comment on a goods item: id, avatar, nickname, time, score, text and a list of attached
 * images. The class is Serializable, its ArrayList field is Serializable, and each image entry is
 * a Serializable ShopsCommentImgListModel, so an instance can be serialized whole.
 */
package com.callalia.ikoyofuel.model.shops;

import java.io.Serializable;
import java.util.ArrayList;

public class ShopsGoodsCommentListModel implements Serializable{
    private String comment_id;
    private String head_img;
    private String nick_name;
    private String add_time;
    /**
     * The score is text, so a star display must parse it, and Integer.parseInt throws on a
     * non-numeric value.
     */
    private String score;
    private String comment;
    /**
     * The list is null until set, and the getter returns the stored list itself, so adding to it
     * changes this comment.
     */
    private ArrayList<ShopsCommentImgListModel> comment_img_list;

    public ArrayList<ShopsCommentImgListModel> getComment_img_list() {
        return comment_img_list;
    }

    public void setComment_img_list(ArrayList<ShopsCommentImgListModel> comment_img_list) {
        this.comment_img_list = comment_img_list;
    }

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
