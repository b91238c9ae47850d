/*
 * Builds a parameter map for each server action and hands it, with the action's name, to
 * ApiClient, returning that call's string result unchanged. Each method fills a new HashMap with
 * string values under the server's key names, so no state is shared between calls and they may be
 * made in any order. Password arguments go through CodecUtils.md5 twice before they are put in the
 * map. Methods that send pictures build a second map of field name to image value, often produced
 * by CommonUtils.compressImage, and use ApiClient.post instead of ApiClient.get.
 */
package com.callalia.ikoyofuel.api;

import android.text.TextUtils;

import com.albetia.hhbaseutils.CodecUtils;
import com.callalia.ikoyofuel.model.user.UserGalleryListModel;
import com.callalia.ikoyofuel.util.CommonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The class has only static methods and no fields, so callers never create an instance, and no
 * call depends on an earlier one having run.
 */
public class ApiRequests {
    /**
     * 获取加油站油品价格列表
     * android:fillingstationpricelist
     * filling_station_id
     */
    public static String getFillingStationPriceList(String fillingStationId) {
        // HashMap accepts null values, so a null station id is put into the map as is rather than
        // rejected here.
        Map<String, String> params = new HashMap<>();
        params.put("filling_station_id", fillingStationId);
        return ApiClient.get("fillingstationpricelist", params);
    }

    /**
     * 绑定 或修改支付密码
     * android:binduserpaymentpwd
     * verify_code,user_id,login_pwd,payment_pwd
     * 验证码，用户id，登录密码，支付密码
     */
    public static String bindUserPaymentPwd(String code, String paymentPwd, String userId, String oldPwd) {
        Map<String, String> params = new HashMap<>();
        params.put("verify_code", code);
        params.put("user_id", userId);
        // Each password is passed through CodecUtils.md5, and that result is passed through it
        // again, so callers hand over the typed text; a value processed beforehand would be
        // processed twice more. The argument named oldPwd is the one sent as login_pwd.
        params.put("login_pwd", CodecUtils.md5(CodecUtils.md5(oldPwd)));
        // The payment password gets the same double pass as the login password above, and is sent
        // under payment_pwd.
        params.put("payment_pwd", CodecUtils.md5(CodecUtils.md5(paymentPwd)));
        return ApiClient.get("binduserpaymentpwd", params);
    }

    /**
     * 修改登录密码
     * android:updatepwd
     * desc:user_tel,verify_code,new_login_pwd
     */
    public static String updateLoginPwd(String userTel, String verifyCode, String newLoginPwd) {
        Map<String, String> params = new HashMap<>();
        params.put("user_tel", userTel);
        params.put("verify_code", verifyCode);
        // Only the new password is processed twice; the phone number and the verify code go into
        // the map exactly as the caller supplied them.
        params.put("new_login_pwd", CodecUtils.md5(CodecUtils.md5(newLoginPwd)));
        return ApiClient.get("updatepwd", params);
    }

    /**
     * 更改易加卡状态
     * android:updateeasycardstate
     * desc:mark,easy_card_num,user_id
     */
    public static String updateEasyCardState(String mark, String easyCardNum, String userId) {
        // The mark value is forwarded untouched, so whatever state code the caller chooses is what
        // the server receives under mark.
        Map<String, String> params = new HashMap<>();
        params.put("mark", mark);
        params.put("easy_card_num", easyCardNum);
        params.put("user_id", userId);
        return ApiClient.get("updateeasycardstate", params);
    }

    /**
     * 地址详情
     * android:adressdetail
     * desc:id
     */
    public static String getAddressDetail(String id) {
        // The action string is passed verbatim, so its spelling here, adressdetail, has to stay as
        // written; changing it changes which action ApiClient is asked for.
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        return ApiClient.get("adressdetail", params);
    }

    /**
     * 更新订单状态
     * android:updateorderstate
     * desc:user_id,order_id,order_state
     */
    public static String updateOrderState(String userId, String orderId, String orderState) {
        // The order state travels as a string, so a caller holding a number must turn it into text
        // first, for example 3 becomes "3".
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("order_id", orderId);
        params.put("order_state", orderState);
        return ApiClient.get("updateorderstate", params);
    }

    /**
     * 用户地址列表
     * android:useraddresslist
     * desc:user_id
     */
    public static String getUserAddressList(String userId) {
        // Only the user id is sent; any paging of the address list is left to the server, since no
        // page or page_size keys are set.
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        return ApiClient.get("useraddresslist", params);
    }

    /**
     * 更新消息状态
     * android:updatesystemstate
     * desc:system_id,user_id
     */
    public static String updateSystemState(String systemId, String userId) {
        // The message id goes under system_id, which is the same key used by getSystemInfo below.
        Map<String, String> params = new HashMap<>();
        params.put("system_id", systemId);
        params.put("user_id", userId);
        return ApiClient.get("updatesystemstate", params);
    }

    /**
     * 根据上级 获取目录
     * android:regionlist
     * desc:pid,layer_id
     */
    public static String getRegionList(String pid, String layerId) {
        // The arguments come in the order pid, layerId here, while getGoodsClassList takes layerId
        // first and pid second, though both send the same two keys.
        Map<String, String> params = new HashMap<>();
        params.put("pid", pid);
        params.put("layer_id", layerId);
        return ApiClient.get("regionlist", params);
    }

    /**
     * 更新设备状态
     * 接口：android : updatedevicestate
     * user_id,device_token,device_type
     * 参数 ： 用户id，设备标识，设备类型
     */
    public static String updateDeviceState(String userId, String devToken) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("device_token", devToken);
        // The device type is fixed at "0" here, as it also is in login, register,
        // loginByVerifyCode and isLogin; getStartPageInfo is the only method that sends "1"
        // instead.
        params.put("device_type", "0");
        return ApiClient.get("updatedevicestate", params);
    }

    /**
     * 获取加油站评价列表
     * desc：android : fillingstationcommentlist
     * filling_station_id,page,page_size
     */
    public static String getFillingStationCommentList(String fillingStationId, int page) {
        Map<String, String> params = new HashMap<>();
        params.put("filling_station_id", fillingStationId);
        // The int page is turned into text by concatenation with an empty string, so page 2
        // becomes "2"; a negative page would be sent as "-2" without any check.
        params.put("page", page + "");
        // The page size is fixed at "15" in this and in every other paged method of this class, so
        // callers only choose the page number.
        params.put("page_size", "15");
        return ApiClient.get("fillingstationcommentlist", params);
    }

    /**
     * 获取用户登录过期提醒
     * 接口：userexpirewarn
     * user_id
     */
    public static String getUserExpireWarn(String userId) {
        Map<String, String> params = new HashMap<>();
        // Only the user id is needed; the result is whatever string ApiClient.get returns for
        // userexpirewarn.
        params.put("user_id", userId);
        return ApiClient.get("userexpirewarn", params);
    }

    /**
     * 优惠券列表
     * user_id,state,page,page_size
     * @param userId
     * @param state
     * @param page
     */
    public static String getCouponList(String state, int page, String userId) {
        // The parameters arrive as state, page, userId, which differs from the key list in the
        // comment above; the map itself has no order, so only the key names matter.
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("state", state);
        params.put("page", page + "");
        params.put("page_size", "15");
        return ApiClient.get("couponlist", params);
    }

    /**
     * 获取常见问题列表
     * desc：andriod: customeranswerslist
     * answers_class_id
     */
    public static String getCustomerAnswersList(String answersClassId) {
        // The class id picks which group of answers is requested; getCustomerAnswersClassList
        // supplies the available ids.
        Map<String, String> params = new HashMap<>();
        params.put("answers_class_id", answersClassId);
        return ApiClient.get("customeranswerslist", params);
    }

    /**
     * 登录 login_name,login_pwd,device_type,device_token,mark
     * desc:andriod: login
     */
    public static String login(String loginName, String loginPwd, String devToken) {
        // The login name is sent as given; only the password below is processed.
        Map<String, String> params = new HashMap<>();
        params.put("login_name", loginName);
        // The password is passed through CodecUtils.md5 twice, the same treatment register and
        // editOldPwd give it, so both ends see matching values.
        params.put("login_pwd", CodecUtils.md5(CodecUtils.md5(loginPwd)));
        params.put("device_type", "0");
        params.put("device_token", devToken);
        // The mark is fixed at "0", just as in loginByVerifyCode, so both login paths send
        // identical device_type and mark values.
        params.put("mark", "0");
        return ApiClient.get("login", params);
    }

    /**
     * 获取用户优惠券数量
     * desc：andriod: couponnum
     * user_id
     */
    public static String getCouponNum(String userId) {
        // Only the user id is sent; the count itself comes back inside the returned string.
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        return ApiClient.get("couponnum", params);
    }

    /**
     * 获取用户线下的二维码
     * desc：android : userqrpay
     * user_id,coupon_id
     */
    public static String getUserQrPay(String userId, String couponId) {
        // The coupon id may be empty or null; it is put in the map either way, with no check here.
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("coupon_id", couponId);
        return ApiClient.get("userqrpay", params);
    }

    /**
     * 获取回复分类列表
     * desc:android : customeranswersclasslist
     */
    public static String getCustomerAnswersClassList() {
        // An empty map is handed over rather than null, so ApiClient always receives a map object
        // even when there are no parameters.
        Map<String, String> params = new HashMap<>();
        return ApiClient.get("customeranswersclasslist", params);
    }

    /**
     * 注册
     * desc:android : regist
     * login_name,verify_code,login_pwd,device_type,device_token,referral_code
     *
     */
    public static String register(String loginName, String regCode, String loginPwd, String referralCode, String devToken) {
        // The argument named regCode is sent under verify_code, and the referral code is put in
        // the map even when null or empty.
        Map<String, String> params = new HashMap<>();
        params.put("login_name", loginName);
        params.put("verify_code", regCode);
        // Registration stores the same doubly processed password form that login sends, so a later
        // login with the same text matches.
        params.put("login_pwd", CodecUtils.md5(CodecUtils.md5(loginPwd)));
        params.put("device_type", "0");
        params.put("device_token", devToken);
        params.put("referral_code", referralCode);
        return ApiClient.get("regist", params);
    }

    /**
     * 添加客户问题
     * desc:android:customerservice
     * ask_words
     */
    public static String askCustomerService(String askWords) {
        // No user id is added here, unlike addUserAsk, which also sends ask_words but adds user_id
        // and an optional picture.
        Map<String, String> params = new HashMap<>();
        params.put("ask_words", askWords);
        return ApiClient.get("customerservice", params);
    }

    /**
     * 获取油站优惠券
     * android : stationcouponlist
     * station_type,order_amount,user_id,page,page_size
     */
    public static String getStationCouponList(String stationType, String orderAmount, int page, String userId) {
        // The order amount is forwarded as the caller formatted it; no rounding or number parsing
        // happens in this method.
        Map<String, String> params = new HashMap<>();
        params.put("station_type", stationType);
        params.put("order_amount", orderAmount);
        params.put("user_id", userId);
        params.put("page", page + "");
        params.put("page_size", "15");
        return ApiClient.get("stationcouponlist", params);
    }

    /**
     * 获取加油站详情
     * android :fillingstationdetail
     * filling_station_id,user_lng,user_lat
     */
    public static String getFillingStationDetail(String id, String longitude, String latitude) {
        // The longitude argument goes under user_lng and the latitude under user_lat, so swapping
        // the two arguments would swap the coordinates.
        Map<String, String> params = new HashMap<>();
        params.put("filling_station_id", id);
        params.put("user_lng", longitude);
        params.put("user_lat", latitude);
        return ApiClient.get("fillingstationdetail", params);
    }

    /**
     * 获取加油站列表
     * android : fillingstationlist
     * type,mark,user_lng,user_lat,page_size,page,key_words
     */
    public static String getFillingStationList(String type, String mark, String longitude, String latitude, int page, String keywords) {
        // All seven keys are always put, so an empty keyword or null type is still sent rather
        // than left out of the request.
        Map<String, String> params = new HashMap<>();
        params.put("key_words", keywords);
        params.put("type", type);
        params.put("mark", mark);
        params.put("user_lat", latitude);
        params.put("user_lng", longitude);
        params.put("page_size", "15");
        params.put("page", page + "");
        return ApiClient.get("fillingstationlist", params);
    }

    /**
     * 加油站丰富扫描
     * android : fillingstationrichscan
     * user_id,filling_station_id
     */
    public static String getFillingStationRichScan(String userId, String fillingStationId) {
        // The user id and station id are both required keys; neither is checked for emptiness
        // before the call.
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("filling_station_id", fillingStationId);
        return ApiClient.get("fillingstationrichscan", params);
    }

    /**
     * 根据上级目录得到当前目录
     * android : goodsclasslist
     * layer_id，pid
     */
    public static String getGoodsClassList(String layerId, String pid) {
        // The layer id comes first in this signature, the reverse of getRegionList, although both
        // methods send layer_id and pid.
        Map<String, String> params = new HashMap<>();
        params.put("layer_id", layerId);
        params.put("pid", pid);
        return ApiClient.get("goodsclasslist", params);
    }

    /**
     * 获取商品详情
     * android : goodsdetail
     * user_id,goods_id
     */
    public static String getGoodsDetail(String userId, String goodsId) {
        // The user id accompanies the goods id, so the same goods can be requested for different
        // users.
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("goods_id", goodsId);
        return ApiClient.get("goodsdetail", params);
    }

    /**
     * 首页信息
     * android : goodsindex
     * user_id
     */
    public static String getGoodsIndex(String userId) {
        // Only the user id is sent; the returned string holds whatever the goodsindex action
        // answers.
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        return ApiClient.get("goodsindex", params);
    }

    /**
     * 获取商品列表
     * android : goodslist
     * min_price,max_price,key_words,second_class_id,first_class_id,order_mark,goods_type,page,page_size
     */
    public static String getGoodsList(String minPrice, String maxPrice, String keyWords, String secondClassId, String firstClassId, String orderaMark, String goodsType, int page) {
        // Every filter is put even when it is null or empty; nothing is omitted, so the server
        // sees all nine keys on each call.
        Map<String, String> params = new HashMap<>();
        params.put("min_price", minPrice);
        params.put("max_price", maxPrice);
        params.put("key_words", keyWords);
        params.put("second_class_id", secondClassId);
        params.put("first_class_id", firstClassId);
        // The argument spelled orderaMark is the value sent under order_mark.
        params.put("order_mark", orderaMark);
        params.put("goods_type", goodsType);
        params.put("page", page + "");
        params.put("page_size", "15");
        return ApiClient.get("goodslist", params);
    }

    /**
     * 返回可以购买的商品列表
     * android : goodslistbuyablelist
     * user_id,page,page_size
     */
    public static String getBuyableGoodsList(String userId, int page) {
        // Paging follows the same rule as the other lists: page as text and a fixed page_size of
        // "15".
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("page", page + "");
        params.put("page_size", "15");
        return ApiClient.get("goodslistbuyablelist", params);
    }

    /**
     * 结算
     * android :orderconfirm
     * user_id,goods_id,buy_num,first_specification_value_id,second_specification_value_id
     */
    public static String confirmOrder(String userId, String goodsId, String buyNum, String firstValueId, String secondValueId) {
        // These five keys are also the first five sent by addOrder, which adds address_id and memo
        // on top of them.
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("goods_id", goodsId);
        params.put("buy_num", buyNum);
        params.put("first_specification_value_id", firstValueId);
        params.put("second_specification_value_id", secondValueId);
        return ApiClient.get("orderconfirm", params);
    }

    /**
     * 获取订单详细信息
     * android ： orderdetail
     * order_id
     */
     public static String getOrderDetail(String orderId) {
        // Only the order id is needed; no user id is sent with this request.
        Map<String, String> params = new HashMap<>();
        params.put("order_id", orderId);
        return ApiClient.get("orderdetail", params);
    }

    /**
     * android : orderlist
     * user_id,order_state,page_size,page
     */
    public static String getOrderList(String userId, String orderState, int page) {
        // The order state is a string and is sent even when empty, next to the page number and the
        // fixed page size.
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("order_state", orderState);
        params.put("page", page+"");
        params.put("page_size", "15");
        return ApiClient.get("orderlist", params);
    }

    /**
     * 用户首页信息
     * 接口：android: homeindex
     * user_id
     * 参数：用户id
     * */
    public static String getHomeIndex(String userId) {
        // The user id is the only key; the result is returned as received from ApiClient.get.
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        return ApiClient.get("homeindex", params);
    }

    /**
     * 获取积分转换表
     * 接口：pointchangerecordlist
     * user_id,page,page_size
     * 参数:用户id,第几页，每页几个
     */
    public static String getPointChangeRecordList(String userId, int page) {
        // The page number is text made from the int, for example 1 becomes "1", and page_size is
        // fixed at "15".
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("page", page + "");
        params.put("page_size", "15");
        return ApiClient.get("pointchangerecordlist", params);
    }

    /**
     * 我的推广列表
     * 接口：myextensionlist
     * user_id，page,page_size
     * 参数：用户id,第几页，每页几个
     */
    public static String getMyExtensionList(String userId, int page) {
        // Same paging as the other list methods: user id, page as text, page_size "15".
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("page", page + "");
        params.put("page_size", "15");
        return ApiClient.get("myextensionlist", params);
    }

    /**
     * 添加用户地址
     * 接口：addadress
     * user_id,consignee,telphone,address,is_default,province_id,city_id,district_id
     * 参数：用户id，收件人，收件人电话，详细地址，是否是默认地址，省级id，市级id，区县级id
     * @param userId
     * @param name
     * @param phone
     * @param detailAdress
     * @param isDefault
     * @param provinceId
     * @param cityId
     * @param districtId
     */
    public static String addAddress(String userId, String name, String phone, String detailAdress,
                                    boolean isDefault, String provinceId, String cityId, String districtId) {
        // The boolean is written as text: true becomes "1" and false becomes "0" under is_default.
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("consignee", name);
        // The phone number goes under the key telphone, spelled that way, and the detailed address
        // under address.
        params.put("telphone", phone);
        params.put("address", detailAdress);
        params.put("is_default", isDefault ? "1" : "0");
        params.put("province_id", provinceId);
        params.put("city_id", cityId);
        params.put("district_id", districtId);
        return ApiClient.get("addadress", params);
    }

    /**
     * 商品详细参数
     * 接口：goodsparamater
     * goods_id
     * 参数：商品id
     * @param id
     */
    public static String getGoodsParameter(String id) {
        // The id argument is sent as goods_id, and the action name goodsparamater keeps its
        // spelling as written.
        Map<String, String> params = new HashMap<>();
        params.put("goods_id", id);
        return ApiClient.get("goodsparamater", params);
    }

    /**
     * 发表加油站评论
     * user_id,filling_station_id,score,service_score,comment_content,image0,image1,...
     *
     * @param stationId
     * @param oilStar
     * @param serviceStar
     * @param content
     * @param photos
     */
    public static String addFillingStationComment(String stationId, String oilStar, String serviceStar, String content, String userId, List<UserGalleryListModel> photos) {
        // Text fields go in params, while pictures go in a separate files map built below.
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("filling_station_id", stationId);
        params.put("score", oilStar);
        params.put("service_score", serviceStar);
        params.put("comment_content", content);
        // This map holds field name to compressed image, and is the third argument of
        // ApiClient.post.
        Map<String, String> files = new HashMap<>();
        if (photos != null) {
            for (int i = 0; i < photos.size(); i++) {
                // Entries whose thumb_img is "add" are skipped, so that marker is never compressed
                // or sent as a picture.
                if (!photos.get(i).getThumb_img().equals("add")) {
                    // The key uses the list index, so skipped entries leave gaps: for [add, a, b]
                    // the files are image1 and image2, with no image0.
                    files.put("image" + i, CommonUtils.compressImage(photos.get(i).getThumb_img()));
                }
            }
        }
        // Post is used even when files ended up empty, such as a null photo list or a list holding
        // only "add".
        return ApiClient.post("addfillingstationcommentgalleryinfo", params, files);
    }

    /**
     * 获取验证码
     * 根据用户手机号码来获取验证码
     * user_tel,oper_type
     *
     * @param userTel
     * @param operType 操作类型
     */
    public static String getVerifyCodeByUserTel(String userTel, String operType) {
        // The operation type travels unchanged beside the phone number under oper_type.
        Map<String, String> params = new HashMap<>();
        params.put("user_tel", userTel);
        params.put("oper_type", operType);
        return ApiClient.get("getverifycodebyusertel", params);
    }

    /**
     * 添加用户优惠券
     * user_id,coupon_id
     *
     * @param couponId
     * @param userId
     */
    public static String addUserCoupon(String couponId, String userId) {
        // The coupon id comes first in the signature, but both values go to named keys, so only
        // the key names matter.
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("coupon_id", couponId);
        return ApiClient.get("addusercouponinfo", params);
    }

    /**
     * 返回店员的员工订单列表
     * user_id,start_time,end_time,page,page_size
     *
     * @param userId
     * @param page
     * @param startTime
     * @param endTime
     */
    public static String getSalesClerkOrderList(String userId, int page, String startTime, String endTime) {
        // The start and end times are sent as the caller formatted them; no date parsing or range
        // check is done here.
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("start_time", startTime);
        params.put("end_time", endTime);
        params.put("page", page + "");
        params.put("page_size", "15");
        return ApiClient.get("salesclerkorderlist", params);
    }

    /**
     * add feedback
     *
     * @param content
     * @param telPhone
     * @param type
     * @param userId
     * @param imagePaths
     */
    public static String addFeedback(String content, String telPhone, String type, String userId, List<String> imagePaths) {
        // The content, phone, type and user id are plain parameters; images are collected
        // separately below.
        Map<String, String> params = new HashMap<>();
        params.put("feed_back_content", content);
        params.put("tel_phone", telPhone);
        params.put("feed_back_type", type);
        params.put("user_id", userId);
        Map<String, String> files = new HashMap<>();
        // size() is called on the list directly, so callers must pass a list, empty when there are
        // no images; an empty list skips the loop.
        if (imagePaths.size() > 0) {
            for (int i = 0; i < imagePaths.size(); i++) {
                if (!"add".equals(imagePaths.get(i))) {
                    // Keys here use the prefix img_ followed by the list index, for example img_0
                    // and img_2 when entry 1 is "add".
                    files.put("img_" + i, CommonUtils.compressImage(imagePaths.get(i)));
                }
            }

        }
        // The request is posted even with an empty files map.
        return ApiClient.post("addfeedback", params, files);
    }

    /**
     * 获取分享地址
     * android : shareaddress
     * user_id
     */
    public static String getShareAddress(String userId) {
        // Only the user id is sent to shareaddress.
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        return ApiClient.get("shareaddress", params);
    }

    /**
     * 提交加油站信息
     * user_id,filling_station_name,filling_station_detail,address_detail,lng,lat,contact_tel,image0,image1,...
     *
     * @param lng                经度
     * @param lat                纬度
     * @param addressDetail      商铺地址
     * @param fillingStationName 商铺名称
     * @param detail             商铺简介
     * @param contactTel         联系方式
     */
    public static String addFillingStation(String lng, String lat, String addressDetail,
                                           String fillingStationName, String detail, String contactTel, String userId, List<UserGalleryListModel> photos) {
        Map<String, String> params = new HashMap<>();

        // Seven text fields are filled, with lng and lat taken as strings exactly as supplied.
        params.put("user_id", userId);
        params.put("lng", lng);
        params.put("lat", lat);
        params.put("address_detail", addressDetail);
        params.put("filling_station_name", fillingStationName);
        params.put("filling_station_detail", detail);
        params.put("contact_tel", contactTel);

        // Pictures follow the same rule as in addFillingStationComment: index-based image keys,
        // with "add" entries skipped.
        Map<String, String> files = new HashMap<>();
        if (photos != null) {
            for (int i = 0; i < photos.size(); i++) {
                if (!photos.get(i).getThumb_img().equals("add")) {
                    files.put("image" + i, CommonUtils.compressImage(photos.get(i).getThumb_img()));
                }
            }
        }

        // Post is used whether or not any pictures were added.
        return ApiClient.post("addfillingstationinfo", params, files);
    }

    /***
     * 搜索找零用户
     */
    public static String getTransferUserInfo(String userId, String userPhone, String qrContent) {
        Map<String, String> params = new HashMap<>();

        // The phone number goes under user_tel and the scanned content under qr_content; either
        // may be empty depending on how the user was found.
        params.put("user_id", userId);
        params.put("user_tel", userPhone);
        params.put("qr_content", qrContent);

        return ApiClient.get("transferuserinfo", params);
    }

    /**
     * 返回启动页信息
     * 接口:    startpageinfo
     * 参数：device_type,timestamp
     */
    public static String getStartPageInfo() {
        Map<String, String> params = new HashMap<>();
        // Both values are fixed: device_type "1" and timestamp "0", so this request never varies
        // between calls.
        params.put("device_type", "1");
        params.put("timestamp", "0");
        return ApiClient.get("startpageinfo", params);
    }

    /**
     * 存储加油站订单信息
     * pay_pwd,pay_type,coupon_id,filling_station_id,filling_station_price_id,filling_weight,filling_order_amount,user_id, payee_user_id
     *
     * @param payPwd               支付密码
     * @param fillingStationId     加油站id
     * @param fillingWeight        加油重量
     * @param fillingOrderAmount   使用金额
     * @param fillingStationPriceId     油品价格id
     * @param couponId             优惠券
     * @param payType              支付方式
     */
    public static String addFillingStationOrder(String payPwd, String payType, String couponId, String fillingWeight, String fillingOrderAmount,
                                                String fillingStationPriceId, String fillingStationId, String userId, String payeeUserId) {
        Map<String, String> params = new HashMap<>();
        // An empty or null payment password is stored as it came, null or "", and only a non-empty
        // one is processed twice.
        if (TextUtils.isEmpty(payPwd)) {
            params.put("pay_pwd", payPwd);
        } else {
            params.put("pay_pwd", CodecUtils.md5(CodecUtils.md5(payPwd)));
        }
        // The pay type, coupon, station, weight, amount and price id are all forwarded without
        // conversion.
        params.put("pay_type", payType);
        params.put("coupon_id", couponId);
        params.put("filling_station_id", fillingStationId);
        params.put("filling_weight", fillingWeight);
        params.put("filling_order_amount", fillingOrderAmount);
        params.put("filling_station_price_id", fillingStationPriceId);
        params.put("user_id", userId);
        // A null or empty payee id is normalized to "", so the key is always present with a string
        // value.
        if (TextUtils.isEmpty(payeeUserId)) {
            params.put("payee_user_id", "");
        } else {
            params.put("payee_user_id", payeeUserId);
        }
        // This order uses ApiClient.get even though it carries a payment password.
        return ApiClient.get("addfillingstationorderinfo", params);
    }

    /**
     * 获取消息列表
     * user_id,page_size,page
     *
     * @param userId
     * @param page
     */
    public static String getSystemList(String userId, int page) {
        // Key order differs from getOrderList, but page_size is still "15" and page is the int as
        // text.
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("page_size", "15");
        params.put("page", page + "");
        return ApiClient.get("systemlist", params);
    }

    /**
     * 添加订单
     * user_id,goods_id,buy_num,first_specification_value_id,second_specification_value_id,address_id,memo
     *
     * @param userId
     * @param goodsId          goods id
     * @param buyNum           number
     * @param firstVauleId     first specification value id
     * @param secondVauleId    second specification value id
     * @param addressId        address id
     * @param memo             memo
     */
    public static String addOrder(String userId, String goodsId, String buyNum, String firstVauleId, String secondVauleId,
                                  String addressId, String memo) {
        // The first five keys match confirmOrder; address_id and memo complete the order.
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("goods_id", goodsId);
        params.put("buy_num", buyNum);
        params.put("first_specification_value_id", firstVauleId);
        params.put("second_specification_value_id", secondVauleId);
        params.put("address_id", addressId);
        // The memo is sent even when null or empty.
        params.put("memo", memo);
        return ApiClient.get("addorder", params);
    }

    /**
     * 获取系统信息
     * system_id,user_id
     */
    public static String getSystemInfo(String userId, String systemId) {
        // The user id comes first in the signature, while updateSystemState takes the message id
        // first.
        Map<String, String> params = new HashMap<>();
        params.put("system_id", systemId);
        params.put("user_id", userId);
        return ApiClient.get("systeminfo", params);
    }

    /**
     * 生成用户转账的详细信息
     * 转账
     * 接口：addtransferinfo
     * a_user_id,p_user_id,account_type,transfer_amount,pay_pwd
     * 参数：A用户id,P用户id,账户类型,交易金额,支付密码
     * @param userId
     * @param phone
     * @param type
     * @param money
     * @param pwd
     */
    public static String addTransfer(String userId, String phone, String type, String money, String pwd) {
        // The argument named phone is the value sent as p_user_id, and type goes under
        // account_type.
        Map<String, String> params = new HashMap<>();
        params.put("a_user_id", userId);
        params.put("p_user_id", phone);
        params.put("account_type", type);
        params.put("transfer_amount",money);
        // The payment password is processed twice without an empty check, unlike payCashier and
        // addFillingStationOrder.
        params.put("pay_pwd",CodecUtils.md5(CodecUtils.md5(pwd)));
        return ApiClient.get("addtransferinfo", params);
    }

    /**
     * 获取系统消息标题
     * mark
     */
    public static String getSystemTips(String mark) {
        // Only the mark is sent; no user id is attached to this request.
        Map<String, String> params = new HashMap<>();
        params.put("mark", mark);
        return ApiClient.get("systemtips", params);
    }

    /**
     * 用户咨询接口
     * ask_words,user_id,ask
     * @param askWords
     * ask 图片
     */
    public static String addUserAsk(String askWords, String userId, String image) {
        // The question text and user id are plain parameters; the picture, if any, goes in the
        // files map.
        Map<String, String> params = new HashMap<>();
        params.put("ask_words", askWords);
        params.put("user_id", userId);
        Map<String, String> files = new HashMap<>();
        // The picture is added only when its string is non-empty, and it is stored as given,
        // without CommonUtils.compressImage.
        if (!TextUtils.isEmpty(image))
            files.put("ask", image);
        return ApiClient.post("adduseraskinfo", params, files);
    }

    /**
     * 获取账户记录列表
     * search_time,account_type,user_id,mark,page,page_size
     *
     * @param searchTime
     * @param accountType
     * @param userId
     * @param mark
     * @param page
     */
    public static String getAccountChangeRecordList(String searchTime, String accountType, String userId, String mark, int page) {
        // All five values are put unconditionally, including an empty search_time or mark, beside
        // the fixed page size.
        Map<String, String> params = new HashMap<>();
        params.put("search_time", searchTime);
        params.put("account_type", accountType);
        params.put("user_id", userId);
        params.put("mark", mark);
        params.put("page_size", "15");
        params.put("page", page + "");
        return ApiClient.get("accountchangerecordlist", params);
    }

    /**
     * 用户认证提交
     * mark,real_name,user_id,id_card_num,user_type,id_img,id_back_img
     *
     * @param authenticationType 认证类型
     * @param realName           真实名字
     * @param cardId             身份证号
     * @param userId             用户id
     * @param userType           用户类型
     * @param certFrontImage     身份证正面
     * @param certBackImage      身份证背面
     */
    public static String addUserCert(String authenticationType, String realName, String cardId,
                                     String userId, String userType, String certFrontImage, String certBackImage) {
        // The authentication type argument is what gets sent under mark.
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("user_type", userType);
        params.put("real_name", realName);
        params.put("id_card_num", cardId);
        params.put("mark", authenticationType);
        // Each side of the card is checked on its own, so a call can carry the front only, the
        // back only, both or neither.
        Map<String, String> files = new HashMap<>();
        if (!TextUtils.isEmpty(certFrontImage)) {
            // Non-empty image values pass through CommonUtils.compressImage before being stored
            // under id_img.
            files.put("id_img", CommonUtils.compressImage(certFrontImage));
        }
        if (!TextUtils.isEmpty(certBackImage)) {
            files.put("id_back_img", CommonUtils.compressImage(certBackImage));
        }
        // Post is used even when neither image was given.
        return ApiClient.post("addusercertinfo", params, files);
    }

    /**
     * 申请售后处理
     * 接口：applicationcustomerservice
     * user_id,order_id,application_reason,logistics_number,image0等多张图片
     * 参数 ： 用户id,订单id，申请原因，物流单号
     * @param least
     * 申请原因
     * @param logNum
     * 物流单号
     * @param photos
     * 图片
     */
    public static String applyCustomerService(String userId, String orderId, String least, String logNum, List<UserGalleryListModel> photos) {
        // The four text fields are set before the branch, so both request paths below send them.
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("order_id", orderId);
        params.put("application_reason", least);
        params.put("logistics_number", logNum);
        Map<String, String> files = new HashMap<>();
        // A null photo list sends the same action through ApiClient.get with no files at all.
        if (photos == null) {
            return ApiClient.get("applicationcustomerservice", params);
        } else {
            for (int i = 0; i < photos.size(); i++) {
                // Otherwise "add" entries are skipped and the rest are compressed under image plus
                // their list index, as in the comment upload.
                if (!photos.get(i).getThumb_img().equals("add")) {
                    files.put("image" + i, CommonUtils.compressImage(photos.get(i).getThumb_img()));
                }
            }
        }
        // This post happens for any non-null list, even one holding only "add" entries and so
        // producing no files.
        return ApiClient.post("applicationcustomerservice", params, files);
    }

    /**
     * 获取未读消息数量
     * android : unreadsystemcount
     * user_id
     */
    public static String getUnreadSystemCount(String userId) {
        // Only the user id is sent; the count comes back in the returned string.
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        return ApiClient.get("unreadsystemcount", params);
    }

    /**
     * 绑定和修改登陆名
     * user_tel,verify_code,user_id,login_pwd
     *
     * @param userTel    用户登陆名
     * @param verifyCode 验证码
     * @param loginPwd   密码
     * @param userId     用户id
     */
    public static String bindOrEditLoginName(String userTel, String verifyCode, String loginPwd, String userId) {
        // The phone number is sent under user_tel and the verify code as typed.
        Map<String, String> params = new HashMap<>();
        params.put("user_tel", userTel);
        params.put("verify_code", verifyCode);
        params.put("user_id", userId);
        // The login password gets the usual double processing; the action name bandoreditloginname
        // is kept as spelled.
        params.put("login_pwd", CodecUtils.md5(CodecUtils.md5(loginPwd)));
        return ApiClient.get("bandoreditloginname", params);
    }

    /**
     * 获取使用教程列表
     * android:usehelperlist
     */
    public static String getUseHelperList() {
        // No parameters are needed, so an empty map is passed.
        Map<String, String> params = new HashMap<>();
        return ApiClient.get("usehelperlist", params);
    }

    /**
     * 获取所用消息列表的一些信息和空消息
     * android : emptysystemuserinfo
     * user_id
     */
    public static String getEmptySystemUserInfo(String userId) {
        // Only the user id is sent to emptysystemuserinfo.
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        return ApiClient.get("emptysystemuserinfo", params);
    }

    /**
     * 获取用户费用详情
     * android : userfeesinfo
     * user_id
     */
    public static String getUserFeesInfo(String userId) {
        // Only the user id is sent to userfeesinfo.
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        return ApiClient.get("userfeesinfo", params);
    }

    /**
     * 使用验证码登录
     * 接口：  verificationcodelogin
     * login_name,verify_code,device_type,device_token,mark
     * 参数：登录名（手机号），验证码，设备标识
     *
     * @param phone       phone
     * @param authCode    authCode
     * @param devToken    devToken
     */
    public static String loginByVerifyCode(String phone, String authCode, String devToken) {
        // The verify code is sent as typed, with no processing, while device_type and mark are
        // fixed at "0" as in login.
        Map<String, String> params = new HashMap<>();
        params.put("login_name", phone);
        params.put("verify_code", authCode);
        params.put("device_type", "0");
        params.put("device_token", devToken);
        params.put("mark", "0");
        return ApiClient.get("verificationcodelogin", params);
    }

    /**
     * 获取用户认证信息
     * android:usercertinfo
     * user_id
     */
    public static String getUserCertInfo(String userId) {
        // Only the user id is sent; the certificate details come back in the result.
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        return ApiClient.get("usercertinfo", params);
    }

    /**
     * 删除用户优惠券
     * user_id,coupon_id
     *
     * @param couponId
     * @param userId
     */
    public static String deleteUserCoupon(String couponId, String userId) {
        // Both ids are required keys and are put without checks.
        Map<String, String> params = new HashMap<>();
        params.put("coupon_id", couponId);
        params.put("user_id", userId);

        return ApiClient.get("deleteusercouponinfo", params);
    }

    /**
     * 获取加油订单列表
     * page_size,page,user_id
     *
     * @param userId
     * @param page
     */
    public static String getFillingStationOrderList(String userId, int page) {
        // Paging as elsewhere: page as text and page_size "15".
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("page", page + "");
        params.put("page_size", "15");
        return ApiClient.get("fillingstationorderlist", params);
    }

    /**
     * 删除用户地址
     * id
     *
     * @param addressId 地址id
     */
    public static String deleteAddress(String addressId) {
        Map<String, String> params = new HashMap<>();
        // The address id goes under id, and the action name deleteadress keeps its spelling.
        params.put("id", addressId);
        return ApiClient.get("deleteadress", params);
    }

    /**
     * 获取单个使用教程详细信息
     * android : userhelpdetail
     * helper_id
     */
    public static String getUserHelpDetail(String userId) {
        Map<String, String> params = new HashMap<>();
        // The single argument is sent under helper_id.
        params.put("helper_id", userId);
        return ApiClient.get("userhelpdetail", params);
    }

    /**
     * 删除单个消息
     * info_id,user_id
     *
     * @param infoId
     * @param userId
     */
    public static String deleteSingleSystemUser(String infoId, String userId) {
        // The message id goes under info_id here, not under system_id as in the other message
        // calls.
        Map<String, String> params = new HashMap<>();
        params.put("info_id", infoId);
        params.put("user_id", userId);
        return ApiClient.get("delsinglesystemuser", params);
    }

    /***
     * 获取用户信息
     * 接口： userinfo
     * user_id
     * 参数：用户id
     * @param userId
     */
    public static String getUserInfo(String userId) {
        // Only the user id is sent to userinfo.
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        return ApiClient.get("userinfo", params);
    }

    /**
     * 易加卡的绑定(实名)
     * mark,real_name,unique_id,verify_code,user_id,id_card_num,mobile_num,id_img,id_back_img,content
     * extension
     *
     * @param easyCardNumber 卡号
     * @param userId 用户id
     * @param logNum 物流号
     */
    public static String buildEasyCard(String preCardImage, String bakCardImage, String easyCardNumber,
                                       String cardId, String name, String userId, String logNum, String alipay,
                                       String verificationCode, String phone) {
        Map<String, String> params = new HashMap<>();
        // The card number goes under unique_id, the argument logNum under extension and the
        // argument alipay under content.
        params.put("unique_id", easyCardNumber);
        params.put("user_id", userId);
        params.put("extension", logNum);
        params.put("id_card_num", cardId);
        params.put("real_name", name);
        params.put("verify_code", verificationCode);
        params.put("mobile_num", phone);
        params.put("content", alipay);
        // The mark is fixed at "1", the same value easycardinfo, easycardrecharge and
        // easycardpatch send.
        params.put("mark", "1");
        // Both image arguments are put in the ordinary parameter map, not a files map, and are
        // sent through ApiClient.get unchanged.
        params.put("id_img", preCardImage);
        params.put("id_back_img", bakCardImage);
        return ApiClient.get("easycardbuild", params);
    }

    /**
     * 获取用户积分
     * user_id
     */
    public static String getUserPointAndCertInfo(String userId) {
        // Only the user id is sent to getuserpointandcertinfo.
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        return ApiClient.get("getuserpointandcertinfo", params);
    }

    /**
     * get easy card info
     * <p>
     * user_id,extension,mark,content,unique_id
     * <p>
     * 获取易加卡信息
     * 用户id，卡号，物流号，
     */
    public static String getEasyCardInfo(String easyCardNum, String userId, String logisticsNum,String realName) {
        // Here the real name goes under content, whereas the recharge and patch methods put the
        // alipay argument there.
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("extension", logisticsNum);
        params.put("mark", "1");
        params.put("content", realName);
        params.put("unique_id", easyCardNum);
        return ApiClient.get("easycardinfo", params);
    }

    /**
     * 获取验证码
     * desc:android : verifycodebyidcardnum
     * id_card_num
     */
    public static String getVerifyCodeByIdCardNum(String idCardNum) {
        // Only the id card number is sent; no phone number is passed.
        Map<String, String> params = new HashMap<>();
        params.put("id_card_num", idCardNum);
        return ApiClient.get("verifycodebyidcardnum", params);
    }

    /**
     * 根据身份证查询易加卡
     * 接口：easycardlist
     * verify_code,id_card_num
     * 参数：验证码，身份证号
     */
    public static String getEasyCardList(String verifyCode, String cardId) {
        // The argument cardId is sent as id_card_num, together with the verify code.
        Map<String, String> params = new HashMap<>();
        params.put("verify_code", verifyCode);
        params.put("id_card_num", cardId);
        return ApiClient.get("easycardlist", params);
    }

    /**
     * 收银台进行支付
     * order_sn,pay_type,pay_mark,pay_pwd
     *
     * @param orderSn
     * @param payType
     * @param payMark
     * @param payPwd
     */
    public static String payCashier(String orderSn, String payType, String payMark, String payPwd) {
        Map<String, String> params = new HashMap<>();
        params.put("order_sn", orderSn);
        params.put("pay_type", payType);
        params.put("pay_mark", payMark);
        // An empty or null password becomes "", while addFillingStationOrder keeps the original
        // null or empty value instead.
        if (TextUtils.isEmpty(payPwd)) {
            params.put("pay_pwd", "");
        } else {
            // A non-empty password is processed twice, like every other password in this class.
            params.put("pay_pwd", CodecUtils.md5(CodecUtils.md5(payPwd)));
        }
        return ApiClient.get("hybridpaycashier", params);
    }

    /**
     * easycard recharge
     * 易加卡充值
     * <p>
     * pay_pwd,user_id,extension,content,recharge_amount,mark,unique_id
     * 支付密码，用户id，物流名，支付宝账号，充值金额，登录类型，易加卡唯一标识
     * @param easyCardNum    easy card number
     * @param payPwd         payment pwd
     * @param userId         user id
     * @param logisticsNum   logstics number
     * @param alipay         alipay account
     * @param rechargeAmount recharge amount
     */
    public static String rechargeEasyCard(String easyCardNum, String payPwd, String userId,
                                          String logisticsNum, String alipay, String rechargeAmount) {
        Map<String, String> params = new HashMap<>();
        // The password is processed twice with no empty check, so a null or empty value still goes
        // through CodecUtils.md5.
        params.put("pay_pwd", CodecUtils.md5(CodecUtils.md5(payPwd)));
        params.put("user_id", userId);
        params.put("extension", logisticsNum);
        params.put("content", alipay);
        // The amount is forwarded as a string, exactly as the caller formatted it.
        params.put("recharge_amount", rechargeAmount);
        params.put("mark", "1");
        params.put("unique_id", easyCardNum);
        return ApiClient.get("easycardrecharge", params);
    }

    /**
     * 是否已经登录
     * device_token,user_id,device_type
     */
    public static String isLogin(String devToken, String userId) {

        // The device type is fixed at "0", matching the value login sends.
        Map<String, String> params = new HashMap<>();
        params.put("device_token", devToken);
        params.put("device_type", "0");
        params.put("user_id", userId);
        return ApiClient.get("islogin", params);
    }

    /**
     * patch easy card
     *
     * @param uniqueId     unique id
     * @param cardId       card id
     * @param easyCardNum  easy card id
     * @param userId       user id
     * @param logisticsNum logstics number
     * @param alipay       alipay account
     */
    public static String patchEasyCard(String uniqueId, String cardId, String easyCardNum, String userId, String logisticsNum, String alipay) {
        Map<String, String> params = new HashMap<>();
        // The card id goes under id_card_num, easyCardNum under easy_card_id, and uniqueId
        // separately under unique_id.
        params.put("id_card_num", cardId);
        params.put("easy_card_id", easyCardNum);
        params.put("user_id", userId);
        params.put("extension", logisticsNum);
        params.put("content", alipay);
        params.put("unique_id", uniqueId);
        params.put("mark", "1");
        return ApiClient.get("easycardpatch", params);
    }

    /**
     * 返回協議列表
     * 接口 ： platformprotocollist
     */
    public static String getPlatformProtocolList(String user, String userId) {
        // The argument named user is the value sent as mark.
        Map<String, String> params = new HashMap<>();
        params.put("mark", user);
        params.put("user_id", userId);
        return ApiClient.get("platformprotocollist", params);
    }

    /**
     * edit address
     * <p>
     * id,user_id,consignee,telphone,address,is_default,province_id,city_id,district_id
     * 地址id，用户ID,收件人，电话，详细地址，是否为默认地址，省id，市id，区id
     */
    public static String editAddress(String addressId, String userId, String name, String phone, String province, String city, String area, String detail, boolean isDefault) {

        // The keys match addAddress plus id, but the arguments come in a different order, with
        // province, city and area before the detailed address.
        Map<String, String> params = new HashMap<>();
        params.put("id", addressId);
        params.put("user_id", userId);
        // The boolean becomes "1" or "0" as in addAddress.
        params.put("is_default", isDefault ? "1" : "0");
        params.put("telphone", phone);
        params.put("address", detail);
        params.put("district_id", area);
        params.put("city_id", city);
        params.put("province_id", province);
        params.put("consignee", name);
        return ApiClient.get("editadress", params);
    }

    /***
     * 获取二维码
     */
    public static String getQrCodeUrl(String realName, String userId, String fillingStationId) {
        Map<String, String> params = new HashMap<>();
        // The realName argument goes under mark and fillingStationId under content, so those are
        // the keys the values travel under.
        params.put("user_id", userId);
        params.put("mark", realName);
        params.put("content", fillingStationId);
        return ApiClient.get("qrcodeurl", params);
    }

    /**
     * 修改密码
     * desc:android : editoldpwd
     * old_pwd,new_pwd,user_id
     */
    public static String editOldPwd(String oldPwd, String newPwd, String userId) {
        Map<String, String> params = new HashMap<>();
        // Both the old and the new password are processed twice, so callers pass the typed text
        // for each.
        params.put("old_pwd", CodecUtils.md5(CodecUtils.md5(oldPwd)));
        params.put("user_id", userId);
        params.put("new_pwd", CodecUtils.md5(CodecUtils.md5(newPwd)));
        return ApiClient.get("editoldpwd", params);
    }

    /**
     * 识别身份证
     * mark,img
     */
    public static String recognizeIdCard(String mark, String img) {
        Map<String, String> params = new HashMap<>();
        params.put("mark", mark);
        // The image is put unconditionally and uncompressed, even when its string is empty.
        Map<String, String> files = new HashMap<>();
        files.put("img", img);
        return ApiClient.post("recognitionidcard", params, files);
    }

    /**
     * edituserinfo
     * <p>
     * 修改用户信息
     * user_id,userinfo_str,mark,head_img
     * head_img:图片
     */
    public static String editUserInfo(String mark, String info, String userId, String image) {
        // The info string and mark go as parameters; the head picture is optional.
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("userinfo_str", info);
        params.put("mark", mark);
        Map<String, String> files = new HashMap<>();
        // The picture is added only when non-empty and is stored without compression.
        if (!TextUtils.isEmpty(image))
            files.put("head_img", image);
        return ApiClient.post("edituserinfo", params, files);
    }

    /**
     * 获取员工信息
     * user_id
     *
     */
    public static String getSalesClerk(String userId) {
        // Only the user id is sent to salesclerk.
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        return ApiClient.get("salesclerk", params);
    }

    /**
     * 用扫二维码的方式支付加油站
     * user_id,coupon_id,payee_user_id,code_id,filling_station_price_id,filling_weight,filling_order_amount
     *
     * @param userId
     * @param qrCode
     * @param amount
     * @param money
     * @param codeId
     * @param couponId
     * @param payeeUserId
     */
    public static String payFillingStationOrderByQr(String userId, String qrCode, String amount, String money, String codeId, String couponId,
                                                    String payeeUserId) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        // The qrCode argument is sent as code_id, codeId as filling_station_price_id, amount as
        // filling_weight and money as filling_order_amount.
        params.put("code_id", qrCode);
        params.put("coupon_id", couponId);
        params.put("payee_user_id", payeeUserId);
        params.put("filling_station_price_id", codeId);
        params.put("filling_weight", amount);
        params.put("filling_order_amount", money);
        return ApiClient.get("fillingstationorderqrpay", params);
    }

    /**
     * 设置默认地址
     * user_id,id
     */
    public static String setDefaultAddress(String userId, String id) {
        // The address id goes under id, and the action name setdefaultadress keeps its spelling.
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("user_id", userId);

        return ApiClient.get("setdefaultadress", params);
    }
}
