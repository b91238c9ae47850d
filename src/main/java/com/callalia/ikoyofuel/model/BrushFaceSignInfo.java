/*
 * Bundles the values needed to start a face verification step as six String fields with plain
 * accessors. The class only stores them and does not build, sign or check any of them.
 */
package com.callalia.ikoyofuel.model;

public class BrushFaceSignInfo {
    /**
     * Stored as given and not recomputed when order_no or random_str change. Setting one of those
     * fields later leaves this value as it was.
     */
    private String face_auth_sign;//刷脸认证签名
    private String license;//微众licence
    private String order_no;//订单号
    private String random_str;//生成的随机字符串
    private String ssq_app_id;//刷脸分配的APPID
    private String webank_user_id;//微众用户ID

    public String getFace_auth_sign() {
        return face_auth_sign;
    }

    public String getLicense() {
        return license;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getRandom_str() {
        return random_str;
    }

    public String getSsq_app_id() {
        return ssq_app_id;
    }

    public String getWebank_user_id() {
        return webank_user_id;
    }

    public void setFace_auth_sign(String face_auth_sign) {
        this.face_auth_sign = face_auth_sign;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public void setRandom_str(String random_str) {
        this.random_str = random_str;
    }

    public void setSsq_app_id(String ssq_app_id) {
        this.ssq_app_id = ssq_app_id;
    }

    public void setWebank_user_id(String webank_user_id) {
        this.webank_user_id = webank_user_id;
    }
}
