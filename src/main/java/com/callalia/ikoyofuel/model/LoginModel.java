/*
 * Holds the signed-in user's profile and login values as ten String fields, each read and written
 * directly. States and flags such as audit_state, is_bind and is_remember_pwd are text rather than
 * enums or booleans, so their meaning is decided wherever they are compared.
 */
package com.callalia.ikoyofuel.model;

/**
 * 用户信息model类
 */
public class LoginModel {
    private String audit_state;//审核状态
    private String head_image;//头像
    private String is_bind;//是否绑定
    /**
     * Setting this does not by itself clear or keep login_pwd; the two fields are independent.
     */
    private String is_remember_pwd;//是否记住密码
    private String login_name;//登录名
    /**
     * Stored and returned exactly as the setter received it; the class transforms no field.
     */
    private String login_pwd;//登录密码
    private String nick_name;//昵称
    private String user_id;//用户ID
    /**
     * Kept as given; the class holds no expiry or refresh logic for it.
     */
    private String user_rong_token;//融云Token
    /**
     * A text code; no fixed set of values is enforced here.
     */
    private String user_type;//用户类型

    public String getAudit_state() {
        return audit_state;
    }

    public String getHead_image() {
        return head_image;
    }

    public String getIs_bind() {
        return is_bind;
    }

    public String getIs_remember_pwd() {
        return is_remember_pwd;
    }

    public String getLogin_name() {
        return login_name;
    }

    public String getLogin_pwd() {
        return login_pwd;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_rong_token() {
        return user_rong_token;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setAudit_state(String audit_state) {
        this.audit_state = audit_state;
    }

    public void setHead_image(String head_image) {
        this.head_image = head_image;
    }

    public void setIs_bind(String is_bind) {
        this.is_bind = is_bind;
    }

    public void setIs_remember_pwd(String is_remember_pwd) {
        this.is_remember_pwd = is_remember_pwd;
    }

    public void setLogin_name(String login_name) {
        this.login_name = login_name;
    }

    public void setLogin_pwd(String login_pwd) {
        this.login_pwd = login_pwd;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_rong_token(String user_rong_token) {
        this.user_rong_token = user_rong_token;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }
}
