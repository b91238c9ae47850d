package server;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static server.Api.*;

/**
 * Backend stand-in, the user: user info and edits, login and pay passwords, bound phone, referrals, real-name
 * verification and the ID-card OCR.
 * Verification: a submitted record goes under review (audit_state 1) and stays there; approving is the
 * platform's staff work, which this stand-in does not do.
 * OCR stand-in: the picture's bytes may carry the card's text as "ocr:NAME|ID NUMBER;" (in a text chunk or
 * after the picture data); a picture without it is refused, as nothing on it can be read.
 * user_mobile is the phone of the user whose verified ID number that is, if any. The back (mark 1) gives only
 * the picture's url.
 */
final class UserApi {
    private UserApi() { }

    static void register(Map<String, Handler> h) {
        h.put("userinfo", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> m = pick(u, "air_easy_card_num", "audit_state", "business_account_fees", "easy_card_num", "head_img",
                    "injection_fees", "login_name", "nick_name", "real_name", "referral_code", "sex", "user_fees", "user_id",
                    "user_points", "user_type", "ant_bank_deal_state", "is_need_contract", "is_open_freight_source",
                    "is_open_pay", "open_pay_fail_reason");
            m.put("customer_tel", r.st.obj("app").get("customer_tel"));
            m.put("is_bind", str(u, "pay_pwd").isEmpty() ? "0" : "1");
            m.put("receipt_qrcode", OrderApi.receiveQr(r.st, u, "1"));
            m.put("withdrawal_amount", "0.00");
            return ok(m);
        });

        h.put("edituserinfo", r -> {
            Map<String, Object> u = r.user();
            if (r.s("mark").equals("1")) {
                need(r.files.containsKey("head_img"), "请选择头像");
                u.put("head_img", r.files.get("head_img"));
            } else if (r.s("mark").equals("2")) {
                need(!r.s("userinfo_str").isEmpty(), "昵称不能为空");
                need(r.s("userinfo_str").length() <= 20, "昵称不能超过20个字");
                u.put("nick_name", r.s("userinfo_str"));
            } else {
                throw no("修改类型错误");
            }
            return ok("修改成功", "");
        });

        h.put("editoldpwd", r -> {
            Map<String, Object> u = r.user();
            need(str(u, "login_pwd").equals(r.s("old_pwd")), "原密码错误");
            u.put("login_pwd", r.s("new_pwd"));
            return ok("密码修改成功", "");
        });

        h.put("binduserpaymentpwd", r -> {
            Map<String, Object> u = r.user();
            need(str(u, "login_pwd").equals(r.s("login_pwd")), "登录密码错误");
            r.st.useCode(str(u, "login_name"), "2", r.s("verify_code"));
            u.put("pay_pwd", r.s("payment_pwd"));
            return ok("支付密码设置成功", "");
        });

        h.put("bandoreditloginname", r -> {
            Map<String, Object> u = r.user();
            String tel = r.s("user_tel");
            need(isPhone(tel), "手机号格式不正确");
            need(r.st.userByPhone(tel) == null, "该手机号已注册");
            need(str(u, "login_pwd").equals(r.s("login_pwd")), "登录密码错误");
            r.st.useCode(tel, "1", r.s("verify_code"));
            u.put("login_name", tel);
            Map<String, Object> c = r.st.find("certs", "user_id", str(u, "user_id"));
            if (c != null) c.put("mobile_tel", tel);
            return ok("手机号绑定成功", "");
        });

        h.put("myextensionlist", r -> {
            String id = str(r.user(), "user_id");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> u : r.st.all("users"))
                if (str(u, "referrer_id").equals(id)) out.add(pick(u, "head_img", "nick_name", "regist_time", "user_id"));
            return ok(page(out, r));
        });

        h.put("getuserpointandcertinfo", r -> ok(pick(r.user(), "user_points", "audit_state")));

        h.put("usercertinfo", r -> {
            r.user();
            Map<String, Object> c = r.st.find("certs", "user_id", r.s("user_id"));
            if (c == null) throw new Refusal(101, "暂无认证信息");
            return ok(pick(c, "address_detail", "audit_state", "business_license_img", "car_num", "city_id", "city_name",
                    "district_id", "driving_license_img", "driving_license_num", "id_card_back_img", "id_card_img", "id_card_num",
                    "is_legal", "legal_back_img", "legal_front_img", "mobile_tel", "province_id", "qualification_certificate_img",
                    "real_name", "transport_certificate_img", "trust_instrument", "no_pass_reason", "user_id", "user_type"));
        });

        h.put("addusercertinfo", r -> {
            Map<String, Object> u = r.user();
            need(!r.s("real_name").isEmpty(), "请输入真实姓名");
            need(r.s("id_card_num").matches("\\d{17}[\\dXx]"), "身份证号格式不正确");
            Map<String, Object> c = r.st.find("certs", "user_id", str(u, "user_id"));
            if (c == null) {
                c = map("user_id", u.get("user_id"), "id_card_img", "", "id_card_back_img", "");
                r.st.all("certs").add(c);
            }
            if (r.files.containsKey("id_img")) c.put("id_card_img", r.files.get("id_img"));
            if (r.files.containsKey("id_back_img")) c.put("id_card_back_img", r.files.get("id_back_img"));
            need(!str(c, "id_card_img").isEmpty(), "请上传身份证正面照片");
            need(!str(c, "id_card_back_img").isEmpty(), "请上传身份证反面照片");
            c.put("real_name", r.s("real_name"));
            c.put("id_card_num", r.s("id_card_num").toUpperCase());
            c.put("user_type", r.s("user_type").isEmpty() ? str(u, "user_type") : r.s("user_type"));
            c.put("mobile_tel", u.get("login_name"));
            c.put("audit_state", "1");
            c.put("no_pass_reason", "");
            u.put("audit_state", "1");
            return ok("提交成功，请等待审核", "");
        });

        h.put("recognitionidcard", r -> {
            need(r.files.containsKey("img"), "请上传身份证照片");
            String url = r.files.get("img");
            Map<String, Object> m = map("img_url", url, "id_name", "", "id_num", "", "user_mobile", "");
            if (r.s("mark").equals("1")) return ok("识别成功", m);
            byte[] bytes;
            try { bytes = Files.readAllBytes(r.st.files.resolve(url.substring("@/files/".length()))); }
            catch (IOException e) { throw new IllegalStateException(e); }
            String text = new String(bytes, StandardCharsets.UTF_8);
            int at = text.indexOf("ocr:"), bar = text.indexOf('|', at + 1), end = text.indexOf(';', bar + 1);
            need(at >= 0 && bar > at && end > bar, "未能识别身份证信息，请重新拍摄");
            m.put("id_name", text.substring(at + 4, bar).trim());
            m.put("id_num", text.substring(bar + 1, end).trim());
            Map<String, Object> holder = r.st.find("certs", "id_card_num", str(m, "id_num"));
            if (holder != null) m.put("user_mobile", holder.get("mobile_tel"));
            return ok("识别成功", m);
        });
    }
}
