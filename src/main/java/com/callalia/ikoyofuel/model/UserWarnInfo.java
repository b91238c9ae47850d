/*
 * Wraps a single warning message string, which stays null until setUser_warn_msg is called.
 */
package com.callalia.ikoyofuel.model;

public class UserWarnInfo {
    private String user_warn_msg;

    public String getUser_warn_msg() {
        return user_warn_msg;
    }

    public void setUser_warn_msg(String user_warn_msg) {
        this.user_warn_msg = user_warn_msg;
    }
}
