/*
 * Fills the handler map with the account actions, each keyed by its request name: a handler reads
 * its parameters from r, checks them with need or throws a Refusal with a code and message, reads
 * and changes user maps kept in r.st, and answers through ok. The user map's devices list and
 * last_token tie the handlers together: loggedIn fills them, updatedevicestate adds to them, and
 * islogin compares against them.
 */
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static server.Api.*;

/**
 * Backend stand-in, accounts and the app's start: start page, protocols, version, SMS codes, register, log in
 * (password or SMS code), password reset, single sign-in (islogin) and the device token.
 * Device rule: a password login from a device token the account has not used before (when it has used one)
 * answers 107, the app's branch to the SMS-code login; an SMS-code login makes that device known. islogin answers
 * 101 when the token differs from the one of the account's last login. An empty token is neither kept nor checked.
 */
final class AccountApi {
    private AccountApi() { }

    static void register(Map<String, Handler> h) {
        h.put("startpageinfo", r -> ok(pick(r.st.sub("app", "start_page"), "source_img", "update_time")));

        h.put("platformprotocollist", r -> {
            String mark = r.s("mark");
            List<Map<String, Object>> out = new ArrayList<>();
            Map<String, Object> u = r.st.find("users", "user_id", r.s("user_id"));
            // mark 3: protocols updated since the user last saw this list (first: since registering)
            String seen = u == null ? "9999" : str(u, "protocol_seen").isEmpty() ? str(u, "regist_time") : str(u, "protocol_seen");
            for (Map<String, Object> p : r.st.all("protocols"))
                if (str(p, "mark").equals(mark) && (!mark.equals("3") || str(p, "update_time").compareTo(seen) > 0))
                    out.add(map("platform_protocol_id", p.get("platform_protocol_id"),
                            "platform_protocol_title", p.get("platform_protocol_title"),
                            "link_url", "@/page/protocol/" + str(p, "platform_protocol_id")));
            // The seen time moves on even when nothing was listed, before the refusal below, so
            // the next mark-3 request only lists protocols updated after this one.
            if (mark.equals("3") && u != null) u.put("protocol_seen", now());
            if (out.isEmpty()) throw new Refusal(101, "暂无协议");
            return ok(str(r.st.sub("app", "protocol_titles"), mark), out);
        });

        h.put("checksoftversion", r -> {
            Map<String, Object> v = r.st.get("versions", "category", r.s("category"), "暂无版本信息");
            Map<String, Object> m = pick(v, "is_must_update", "update_content", "update_time", "version_name", "version_num");
            m.put("itunes_url", "@/page/version/" + r.s("category"));
            return ok(m);
        });

        h.put("getverifycodebyusertel", r -> {
            String tel = r.s("user_tel"), oper = r.s("oper_type");
            need(isPhone(tel), "手机号格式不正确");
            // Type 1 is the registering code and needs an unused number; 0 (code login) and 2
            // (password reset) need a registered one, matching the types passed to useCode below.
            need(oper.matches("[012]"), "操作类型错误");
            boolean known = r.st.userByPhone(tel) != null;
            if (oper.equals("1")) need(!known, "该手机号已注册");
            else need(known, "该手机号未注册");
            r.st.sendCode(tel, oper);
            return ok("验证码已发送", "");
        });

        h.put("regist", r -> {
            String tel = r.s("login_name");
            need(isPhone(tel), "手机号格式不正确");
            need(r.st.userByPhone(tel) == null, "该手机号已注册");
            // Only a password value of exactly 32 characters is taken; an empty or other-length
            // one is refused.
            need(r.s("login_pwd").length() == 32, "请输入密码");
            Map<String, Object> referrer = null;
            if (!r.s("referral_code").isEmpty()) {
                referrer = r.st.find("users", "referral_code", r.s("referral_code"));
                need(referrer != null, "推荐码不存在");
            }
            r.st.useCode(tel, "1", r.s("verify_code"));
            String id = r.st.nextId("users", "user_id");
            List<Object> devices = new ArrayList<>();
            // The registering device becomes the first known one, so a later password login from
            // it is not sent to the SMS-code login.
            if (!r.s("device_token").isEmpty()) devices.add(r.s("device_token"));
            // Numbers derive from the id: id 7 gives referral code R100007, card numbers
            // 8800000007 and 8900000007, and a nick name ending in the phone's characters from the
            // eighth on (the last four of an 11-digit number); a non-numeric id makes parseInt
            // throw.
            r.st.all("users").add(map("user_id", id, "login_name", tel, "login_pwd", r.s("login_pwd"), "pay_pwd", "",
                    "nick_name", "用户" + tel.substring(7), "head_img", "", "sex", "0", "user_type", "0", "audit_state", "0",
                    "real_name", "", "id_card_num", "", "id_card_expire", "", "user_fees", "0.00", "injection_fees", "0.00",
                    "business_account_fees", "0.00", "user_points", "0", "referral_code", String.format("R%06d", 100000 + Integer.parseInt(id)),
                    "referrer_id", referrer == null ? "" : referrer.get("user_id"), "regist_time", now(),
                    "easy_card_num", String.format("88%08d", Integer.parseInt(id)), "easy_card_state", "1",
                    "air_easy_card_num", String.format("89%08d", Integer.parseInt(id)), "air_easy_card_state", "1",
                    "filling_station_id", "", "is_have_boss", "0", "devices", devices, "last_token", r.s("device_token")));
            return ok("注册成功", "");
        });

        h.put("login", r -> {
            Map<String, Object> u = r.st.userByPhone(r.s("login_name"));
            need(u != null, "该手机号未注册");
            need(str(u, "login_pwd").equals(r.s("login_pwd")), "密码错误");
            return loggedIn(u, r.s("device_token"), false);
        });

        h.put("verificationcodelogin", r -> {
            Map<String, Object> u = r.st.userByPhone(r.s("login_name"));
            need(u != null, "该手机号未注册");
            r.st.useCode(r.s("login_name"), "0", r.s("verify_code"));
            // byCode skips the new-device check, so this login both succeeds from an unknown token
            // and adds that token to the account's devices.
            return loggedIn(u, r.s("device_token"), true);
        });

        h.put("updatepwd", r -> {
            Map<String, Object> u = r.st.userByPhone(r.s("user_tel"));
            need(u != null, "该手机号未注册");
            need(r.s("new_login_pwd").length() == 32, "请输入新密码");
            r.st.useCode(r.s("user_tel"), "2", r.s("verify_code"));
            // A reset leaves devices and last_token as they are.
            u.put("login_pwd", r.s("new_login_pwd"));
            return ok("密码已重置", "");
        });

        h.put("islogin", r -> {
            Map<String, Object> u = r.st.find("users", "user_id", r.s("user_id"));
            if (u == null) throw new Refusal(101, "账号不存在，请重新登录");
            String last = str(u, "last_token");
            // Refusal only when both tokens are non-empty and differ; an empty token on either
            // side answers logged in.
            if (!last.isEmpty() && !r.s("device_token").isEmpty() && !last.equals(r.s("device_token")))
                throw new Refusal(101, "您的账号已在其他设备登录");
            return ok("已登录", "");
        });

        h.put("updatedevicestate", r -> {
            Map<String, Object> u = r.user();
            String t = r.s("device_token");
            if (!t.isEmpty()) {
                // Removing before adding moves a known token to the end of the list instead of
                // keeping it twice.
                devices(u).remove(t);
                devices(u).add(t);
                if (str(u, "last_token").isEmpty()) u.put("last_token", t);  // the login came before the token
            }
            return ok("");
        });

        h.put("userexpirewarn", r -> {
            Map<String, Object> u = r.user();
            String exp = str(u, "id_card_expire"), msg = "";
            if (!exp.isEmpty() && "2".equals(str(u, "audit_state"))) {
                int days = (int) num(str(r.st.obj("app"), "expire_warn_days"), 30);
                // The long literal keeps the product from overflowing int: 30 days is
                // 2,592,000,000 ms, above the int maximum.
                String limit = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + days * 86400000L));
                // Plain string comparison, which orders yyyy-MM-dd dates correctly; an expiry
                // before today, or on or before the limit, gets a message, and only for
                // audit_state "2".
                if (exp.compareTo(today()) < 0) msg = "您的身份证已于" + exp + "过期，请及时更新实名认证信息。";
                else if (exp.compareTo(limit) <= 0) msg = "您的身份证将于" + exp + "到期，请及时更新实名认证信息。";
            }
            return ok(map("user_warn_msg", msg));
        });
    }

    @SuppressWarnings("unchecked")
    static List<Object> devices(Map<String, Object> u) {
        // A missing or non-list value is replaced by an empty list stored on the user, so callers
        // can add to the returned list directly.
        if (!(u.get("devices") instanceof List)) u.put("devices", new ArrayList<>());
        return (List<Object>) u.get("devices");
    }

    /**
     * Example: devices [A], a password login from B answers 107; a code login from B makes devices
     * [A, B] and last_token B; a later password login from A passes and sets last_token A, after
     * which islogin from B answers 101.
     */
    private static Reply loggedIn(Map<String, Object> u, String token, boolean byCode) {
        List<Object> devs = devices(u);
        if (!byCode && !token.isEmpty() && !devs.isEmpty() && !devs.contains(token))
            throw new Refusal(107, "检测到新设备登录，请使用短信验证码登录");
        if (!token.isEmpty() && !devs.contains(token)) devs.add(token);
        // An empty token is stored too, which clears last_token and so turns off the islogin check
        // until a token arrives.
        u.put("last_token", token);
        return ok("登录成功", loginModel(u));
    }

    /**
     * The stored password is never sent back (login_pwd is blanked), and is_bind is "1" only when
     * a pay password is set.
     */
    static Map<String, Object> loginModel(Map<String, Object> u) {
        Map<String, Object> m = pick(u, "audit_state", "login_name", "nick_name", "user_id", "user_type");
        m.put("head_image", u.get("head_img"));
        m.put("is_bind", str(u, "pay_pwd").isEmpty() ? "0" : "1");
        m.put("is_remember_pwd", "0");
        m.put("login_pwd", "");
        m.put("user_rong_token", "");
        return m;
    }
}
