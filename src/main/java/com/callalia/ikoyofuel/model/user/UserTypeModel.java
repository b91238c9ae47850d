/*
 * A user type pair of an id and a display name, both strings with plain getters and setters and
 * null until set.
 */
package com.callalia.ikoyofuel.model.user;

/**
 * 用户类型model
 */
public class UserTypeModel {

    private String user_type_id;//用户类型id
    private String user_type_name;//用户类型名称

    public String getUser_type_id() {
        return user_type_id;
    }

    public String getUser_type_name() {
        return user_type_name;
    }

    public void setUser_type_id(String user_type_id) {
        this.user_type_id = user_type_id;
    }

    public void setUser_type_name(String user_type_name) {
        this.user_type_name = user_type_name;
    }
}
