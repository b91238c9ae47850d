/*
 * A mutable bean for one entry of a driver list: seven string fields, each with a plain getter and
 * setter and no validation or conversion. Every field stays null until its setter runs, and
 * number-like values such as ids and phone numbers are kept as text.
 */
package com.callalia.ikoyofuel.model.user;

/**
 * 我的车队车主列表model
 */
public class UserMyTruckDriverListModel {

    private String car_num;//车牌号
    /**
     * The delivery state is raw text; nothing here limits its values, so callers must compare
     * strings themselves.
     */
    private String deliver_state;//送油状态
    private String head_img;//头像地址
    private String mobile_tel;//联系电话
    private String real_name;//真实姓名
    private String truck_driver_id;//车队车主id
    private String user_id;//用户id

    public String getCar_num() {
        return car_num;
    }

    public String getDeliver_state() {
        return deliver_state;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getMobile_tel() {
        return mobile_tel;
    }

    public String getReal_name() {
        return real_name;
    }

    public String getTruck_driver_id() {
        return truck_driver_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setCar_num(String car_num) {
        this.car_num = car_num;
    }

    public void setDeliver_state(String deliver_state) {
        this.deliver_state = deliver_state;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public void setMobile_tel(String mobile_tel) {
        this.mobile_tel = mobile_tel;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public void setTruck_driver_id(String truck_driver_id) {
        this.truck_driver_id = truck_driver_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
