/*
 * Holds one user's certification profile as strings: identity and licence numbers, region, several
 * document image fields, the audit state and the rejection reason. Each accessor reads or writes a
 * single field directly with no checks. Nothing here ties audit_state to no_pass_reason, or
 * is_legal to the legal image fields, so callers decide which fields apply. The class declares no
 * constructor and does not implement Serializable, so every field of a new instance is null.
 */
package com.callalia.ikoyofuel.model.user;

/**
 * The snake_case names mirror the keys in the sample block below. user_id and user_type are absent
 * from that sample, so it gives no example values for them.
 */
public class UserCertInfoModel {

    /**
     * address_detail :
     * audit_state : 1 有审核结果字段 状态 1 已通过；2已驳回；3未审核
     * business_license_img : 营业执照
     * car_num : 1 数量
     * city_id : A420100
     * city_name : 武汉
     * district_id : 2 2：城市
     * driving_license_img : 驾驶证 图片
     * driving_license_num : 2
     * id_card_back_img : 身份证反
     * id_card_img : 身份证正
     * id_card_num : 3 身份证号码
     * is_legal : 4 是否为法人 0非 1是
     * legal_back_img : 法人驾驶证反面图片
     * legal_front_img : 法人驾驶证正面图片
     * mobile_tel : 5
     * province_id : A420000
     * qualification_certificate_img : 道路运营证
     * real_name : 6
     * transport_certificate_img : 道路运营证 图片
     * trust_instrument : 委托书
     * no_pass_reason: 经纪人认证(未通过审核原因)
     */

    private String address_detail;
    /**
     * audit_state is a code string, so compare it with equals against the codes listed above,
     * never with ==. It holds null until it is set, so handle that case too.
     */
    private String audit_state;
    private String business_license_img;
    /**
     * car_num is a count held as text. Before parsing it for arithmetic, handle null and empty
     * values, since Integer.parseInt rejects both with NumberFormatException.
     */
    private String car_num;
    private String city_id;
    private String city_name;
    private String district_id;
    /**
     * The licence image and the licence number are separate fields, so updating one leaves the
     * other unchanged.
     */
    private String driving_license_img;
    private String driving_license_num;
    private String id_card_back_img;
    private String id_card_img;
    /**
     * Kept as a String, so no characters are lost to numeric conversion.
     */
    private String id_card_num;
    /**
     * is_legal is also a code string, so check it with equals. Nothing here clears or requires
     * legal_front_img and legal_back_img when it changes.
     */
    private String is_legal;
    private String legal_back_img;
    private String legal_front_img;
    private String mobile_tel;
    private String province_id;
    private String qualification_certificate_img;
    private String real_name;
    private String transport_certificate_img;
    private String trust_instrument;
    /**
     * Set independently of audit_state, so an old reason stays in place after setAudit_state
     * unless setNo_pass_reason is also called.
     */
    private String no_pass_reason;
    private String user_id;
    private String user_type;

    /**
     * Returns null until setNo_pass_reason runs, so guard against null before displaying it.
     */
    public String getNo_pass_reason() {
        return no_pass_reason;
    }

    public void setNo_pass_reason(String no_pass_reason) {
        this.no_pass_reason = no_pass_reason;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public String getAddress_detail() {
        return address_detail;
    }

    public void setAddress_detail(String address_detail) {
        this.address_detail = address_detail;
    }

    public String getAudit_state() {
        return audit_state;
    }

    public void setAudit_state(String audit_state) {
        this.audit_state = audit_state;
    }

    public String getBusiness_license_img() {
        return business_license_img;
    }

    public void setBusiness_license_img(String business_license_img) {
        this.business_license_img = business_license_img;
    }

    public String getCar_num() {
        return car_num;
    }

    public void setCar_num(String car_num) {
        this.car_num = car_num;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getDistrict_id() {
        return district_id;
    }

    public void setDistrict_id(String district_id) {
        this.district_id = district_id;
    }

    public String getDriving_license_img() {
        return driving_license_img;
    }

    public void setDriving_license_img(String driving_license_img) {
        this.driving_license_img = driving_license_img;
    }

    public String getDriving_license_num() {
        return driving_license_num;
    }

    public void setDriving_license_num(String driving_license_num) {
        this.driving_license_num = driving_license_num;
    }

    public String getId_card_back_img() {
        return id_card_back_img;
    }

    public void setId_card_back_img(String id_card_back_img) {
        this.id_card_back_img = id_card_back_img;
    }

    public String getId_card_img() {
        return id_card_img;
    }

    public void setId_card_img(String id_card_img) {
        this.id_card_img = id_card_img;
    }

    public String getId_card_num() {
        return id_card_num;
    }

    public void setId_card_num(String id_card_num) {
        this.id_card_num = id_card_num;
    }

    public String getIs_legal() {
        return is_legal;
    }

    public void setIs_legal(String is_legal) {
        this.is_legal = is_legal;
    }

    public String getLegal_back_img() {
        return legal_back_img;
    }

    public void setLegal_back_img(String legal_back_img) {
        this.legal_back_img = legal_back_img;
    }

    public String getLegal_front_img() {
        return legal_front_img;
    }

    public void setLegal_front_img(String legal_front_img) {
        this.legal_front_img = legal_front_img;
    }

    public String getMobile_tel() {
        return mobile_tel;
    }

    public void setMobile_tel(String mobile_tel) {
        this.mobile_tel = mobile_tel;
    }

    public String getProvince_id() {
        return province_id;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public String getQualification_certificate_img() {
        return qualification_certificate_img;
    }

    public void setQualification_certificate_img(String qualification_certificate_img) {
        this.qualification_certificate_img = qualification_certificate_img;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getTransport_certificate_img() {
        return transport_certificate_img;
    }

    public void setTransport_certificate_img(String transport_certificate_img) {
        this.transport_certificate_img = transport_certificate_img;
    }

    public String getTrust_instrument() {
        return trust_instrument;
    }

    public void setTrust_instrument(String trust_instrument) {
        this.trust_instrument = trust_instrument;
    }
}
