/*
 * Holds one comment in a list: the comment's id, text, score and time, the commenter's id, login
 * name, nick name and head image, and image data both as single fields and as a gallery list.
 * Every value except gallery_list is a String, and all accessors are plain pass-throughs, so
 * nothing is parsed or defaulted.
 */
package com.callalia.ikoyofuel.model.fill;

import com.callalia.ikoyofuel.model.user.UserGalleryListModel;

import java.util.ArrayList;

public class CommentListModel {
    private String add_time;
    /**
     * big_img, source_img, thumb_img and gallery_id are stored apart from gallery_list; nothing
     * here keeps them consistent with the list's entries.
     */
    private String big_img;
    private String comment_content;
    private String comment_id;
    private String gallery_id;
    private String head_img;
    /**
     * login_name and nick_name are separate fields; neither falls back to the other when empty.
     */
    private String login_name;
    private String nick_name;
    /**
     * score is a String; a caller treating it as a number must parse it and handle null or
     * non-numeric text itself.
     */
    private String score;
    private String source_img;
    private String thumb_img;
    private String user_id;

    /**
     * gallery_list is null until set; setGallery_list keeps the caller's list by reference and
     * getGallery_list hands back that same list.
     */
    private ArrayList<UserGalleryListModel> gallery_list;

    public String getAdd_time() {
        return add_time;
    }

    public String getBig_img() {
        return big_img;
    }

    public String getComment_content() {
        return comment_content;
    }

    public String getComment_id() {
        return comment_id;
    }

    public String getGallery_id() {
        return gallery_id;
    }

    public ArrayList<UserGalleryListModel> getGallery_list() {
        return gallery_list;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getLogin_name() {
        return login_name;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getScore() {
        return score;
    }

    public String getSource_img() {
        return source_img;
    }

    public String getThumb_img() {
        return thumb_img;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setBig_img(String big_img) {
        this.big_img = big_img;
    }

    public void setComment_content(String comment_content) {
        this.comment_content = comment_content;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public void setGallery_id(String gallery_id) {
        this.gallery_id = gallery_id;
    }

    public void setGallery_list(ArrayList<UserGalleryListModel> gallery_list) {
        this.gallery_list = gallery_list;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public void setLogin_name(String login_name) {
        this.login_name = login_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setSource_img(String source_img) {
        this.source_img = source_img;
    }

    public void setThumb_img(String thumb_img) {
        this.thumb_img = thumb_img;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
