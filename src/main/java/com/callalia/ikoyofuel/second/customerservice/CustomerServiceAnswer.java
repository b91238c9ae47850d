/*
 * Holds one customer-service answer: its title, a link to the answer page, and the id of the
 * category it belongs to, with plain getters and setters.
 */
package com.callalia.ikoyofuel.second.customerservice;

public class CustomerServiceAnswer {
    private String url;// 答案链接
    private String classId;// 分类id
    private String title;

    public String getTitle() {
        return title;
    }

    public String getClassId() {
        return classId;
    }

    public String getUrl() {
        return url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
