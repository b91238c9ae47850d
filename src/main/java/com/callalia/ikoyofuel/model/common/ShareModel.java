/*
 * A plain holder of the three share strings, with getters and setters and no logic. A field that
 * is never set stays null.
 */
package com.callalia.ikoyofuel.model.common;

/**
 * The app's share text and link from shareaddress.
 */
public class ShareModel {
    private String share_title;//分享标题
    private String share_content;//分享内容
    private String share_url;//分享链接

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_content() {
        return share_content;
    }

    public void setShare_content(String share_content) {
        this.share_content = share_content;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }
}
