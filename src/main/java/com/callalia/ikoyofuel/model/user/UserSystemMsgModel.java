/*
 * A message record with nine string fields and matching getters and setters. Times, ids, state and
 * type codes are all kept as raw text, so any date parsing, number conversion or mapping of type
 * to icon happens outside this class.
 */
package com.callalia.ikoyofuel.model.user;

/**
 * 系统消息列表model
 */
public class UserSystemMsgModel {

    /**
     * The add time is held exactly as given, with no date format enforced or parsed here.
     */
    private String add_time;//添加时间
    private String content;//消息内容
    private String info_url;//详情链接地址
    private String logo_id;//公告标志图标id
    private String state;//状态
    private String system_id;//系统消息ID
    private String title;//标题
    /**
     * The type and the icon address are separate fields set independently, so nothing keeps them
     * consistent with each other.
     */
    private String type;//公告类型
    private String type_img;//公告图标地址

    public String getAdd_time() {
        return add_time;
    }

    public String getContent() {
        return content;
    }

    public String getInfo_url() {
        return info_url;
    }

    public String getLogo_id() {
        return logo_id;
    }

    public String getState() {
        return state;
    }

    public String getSystem_id() {
        return system_id;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getType_img() {
        return type_img;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setInfo_url(String info_url) {
        this.info_url = info_url;
    }

    public void setLogo_id(String logo_id) {
        this.logo_id = logo_id;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setSystem_id(String system_id) {
        this.system_id = system_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setType_img(String type_img) {
        this.type_img = type_img;
    }
}
