/*
 * Holds the four string fields of a push message payload, each behind a plain getter and setter
 * with no checks or conversion. Any field may be null when the payload leaves it out.
 */
package com.callalia.ikoyofuel.utils.getui;

/**
 * Payload of a transparent push message.
 */
public class PushModel {
    private String type;//推送类型
    private String id;//消息id
    private String title;//标题
    private String content;//内容

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
