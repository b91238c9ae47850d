/*
 * Carries one help article entry (its id, title and detail address) as plain strings, with no
 * checks on any of them.
 */
package com.callalia.ikoyofuel.model.user;

public class UseHelpListModel {
    /**
     * Kept exactly as set, and nothing here checks its format.
     */
    private String detail_url;//文章详情url
    private String helper_id;//文章ID
    private String helper_title;//文章标题

    public String getDetail_url() {
        return detail_url;
    }

    public String getHelper_id() {
        return helper_id;
    }

    public String getHelper_title() {
        return helper_title;
    }

    public void setDetail_url(String detail_url) {
        this.detail_url = detail_url;
    }

    public void setHelper_id(String helper_id) {
        this.helper_id = helper_id;
    }

    public void setHelper_title(String helper_title) {
        this.helper_title = helper_title;
    }
}
