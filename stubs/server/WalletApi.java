package server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static server.Api.*;

/**
 * Backend stand-in, the wallet: balances and their cards' lock, change records, transfers between users, and fuel
 * cards (list by ID number with an SMS code, open, recharge from the balance, re-issue under a new number).
 * transferuserinfo answers with the payee's identity and verification (user_id, names, head_img, audit_state) and the
 * asking user's own pay-password flag and balances, which the transfer pages check and cap the amount with.
 * Fuel-card codes from verifycodebyidcardnum go to the phone of the verified holder of that ID number.
 */
final class WalletApi {
    private WalletApi() { }

    static void register(Map<String, Handler> h) {
        h.put("userfeesinfo", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> m = pick(u, "air_easy_card_num", "air_easy_card_state", "business_account_fees", "easy_card_num",
                    "easy_card_state", "injection_fees", "is_have_boss", "user_fees");
            m.put("is_set_pay_pwd", str(u, "pay_pwd").isEmpty() ? "0" : "1");
            return ok(m);
        });

        h.put("updateeasycardstate", r -> {
            Map<String, Object> u = r.user();
            String num = r.s("easy_card_num");
            String key = num.equals(str(u, "easy_card_num")) ? "easy_card_state" : num.equals(str(u, "air_easy_card_num")) ? "air_easy_card_state" : null;
            need(!num.isEmpty() && key != null, "卡号不存在");
            need(r.s("mark").matches("[01]"), "状态错误");
            u.put(key, r.s("mark").equals("1") ? "1" : "2");
            return ok(r.s("mark").equals("1") ? "卡片已启用" : "卡片已停用", "");
        });

        h.put("accountchangerecordlist", r -> {
            String id = str(r.user(), "user_id"), type = r.s("account_type"), mark = r.s("mark"), month = r.s("search_time");
            String acct = type.isEmpty() || type.equals("0") ? "" : Store.accountCode(Store.account(type));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> l : r.st.all("account_records"))
                if (str(l, "user_id").equals(id) && (acct.isEmpty() || acct.equals(str(l, "account_type")))
                        && (mark.isEmpty() || mark.equals(str(l, "change_type"))) && str(l, "add_time").startsWith(month))
                    out.add(0, pick(l, "account_balance", "account_change_fees", "account_type", "account_type_name", "add_time",
                            "change_type", "change_type_name", "is_income", "log_desc", "log_id", "log_title", "user_id"));
            return ok(page(out, r));
        });

        h.put("transferuserinfo", r -> {
            Map<String, Object> me = r.user();
            Map<String, Object> to = !r.s("user_tel").isEmpty() ? r.st.userByPhone(r.s("user_tel"))
                    : r.st.find("users", "user_id", r.s("qr_content"));
            need(to != null, "该用户不存在");
            Map<String, Object> m = pick(to, "audit_state", "head_img", "login_name", "nick_name", "real_name", "user_id");
            m.putAll(pick(me, "business_account_fees", "injection_fees", "user_fees"));
            m.put("is_set_pay_pwd", str(me, "pay_pwd").isEmpty() ? "0" : "1");
            return ok(m);
        });

        h.put("addtransferinfo", r -> {
            Map<String, Object> from = r.user("a_user_id"), to = r.user("p_user_id");
            need(from != to, "不能向自己转账");
            need("2".equals(str(to, "audit_state")), "对方尚未完成实名认证");
            need(r.s("account_type").matches("[13]"), "请选择转出账户");
            String field = Store.account(r.s("account_type"));
            BigDecimal amount = round2(money(r.s("transfer_amount")));
            need(amount.signum() > 0, "请输入转账金额");
            r.st.checkPayPwd(from, r.s("pay_pwd"));
            r.st.spend(from, field, amount, "3", "转账给" + str(to, "nick_name"), "转出至" + str(to, "login_name"));
            r.st.change(to, field, amount, "3", "收到" + str(from, "nick_name") + "的转账", "来自" + str(from, "login_name"));
            return ok("转账成功", "");
        });

        h.put("verifycodebyidcardnum", r -> {
            r.st.sendCode(holderPhone(r.st, r.s("id_card_num")), "card");
            return ok("验证码已发送至实名手机号", "");
        });

        h.put("easycardlist", r -> {
            r.st.useCode(holderPhone(r.st, r.s("id_card_num")), "card", r.s("verify_code"));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : r.st.all("cards"))
                if (str(c, "id_card_num").equalsIgnoreCase(r.s("id_card_num"))) out.add(card(c));
            return ok(out);
        });

        h.put("easycardinfo", r -> ok(card(userCard(r))));

        h.put("easycardbuild", r -> {
            Map<String, Object> u = r.user();
            need(!r.s("real_name").isEmpty(), "请输入姓名");
            need(r.s("id_card_num").matches("\\d{17}[\\dXx]"), "身份证号格式不正确");
            need(isPhone(r.s("mobile_num")), "手机号格式不正确");
            String num = r.s("unique_id");
            if (num.isEmpty()) num = newCardNum(r.st);
            need(r.st.find("cards", "easy_card_num", num) == null, "该卡号已被使用");
            r.st.useCode(holderPhone(r.st, r.s("id_card_num")), "card", r.s("verify_code"));
            Map<String, Object> c = r.st.add("cards", "easy_card_id", map("easy_card_num", num, "user_id", u.get("user_id"),
                    "id_card_num", r.s("id_card_num").toUpperCase(), "real_name", r.s("real_name"), "mobile_num", r.s("mobile_num"),
                    "easy_card_fees", "0.00", "discount", "1.00", "discount_amount", "0.00", "easy_card_type", "1",
                    "filling_station_id", "0", "station_type", "0", "relation_id", "0", "extension", r.s("extension"),
                    "content", r.s("content"), "id_img", r.s("id_img"), "id_back_img", r.s("id_back_img"), "state", "1", "add_time", now()));
            return ok("开卡成功", card(c));
        });

        h.put("easycardrecharge", r -> {
            Map<String, Object> c = userCard(r);
            Map<String, Object> u = r.user();
            BigDecimal amount = round2(money(r.s("recharge_amount")));
            need(amount.signum() > 0, "请输入充值金额");
            r.st.checkPayPwd(u, r.s("pay_pwd"));
            BigDecimal pay = round2(amount.multiply(money(c, "discount")));
            r.st.spend(u, "user_fees", pay, "2", "加油卡充值", "卡号" + str(c, "easy_card_num"));
            c.put("easy_card_fees", fmt(money(c, "easy_card_fees").add(amount)));
            c.put("discount_amount", fmt(money(c, "discount_amount").add(amount.subtract(pay))));
            String time = now();
            Map<String, Object> s = r.st.find("stations", "filling_station_id", str(c, "filling_station_id"));
            return ok("充值成功", map("actual_payment", fmt(pay), "discount_amount", fmt(amount.subtract(pay)),
                    "easy_card_fees", c.get("easy_card_fees"), "easy_card_num", c.get("easy_card_num"),
                    "filling_station_name", s == null ? "" : s.get("filling_station_name"), "order_sn", r.st.serial("CR"),
                    "pay_time", time, "recharge_amount", fmt(amount), "recharge_time", time, "patch_cost", "", "patch_time", ""));
        });

        h.put("easycardpatch", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> c = r.st.find("cards", "easy_card_id", r.s("easy_card_id"));
            if (c == null) c = r.st.find("cards", "easy_card_num", r.s("easy_card_id"));
            need(c != null && str(c, "user_id").equals(str(u, "user_id")), "卡片不存在");
            need(str(c, "id_card_num").equalsIgnoreCase(r.s("id_card_num")), "身份证号与卡片不符");
            BigDecimal cost = money(r.st.obj("app"), "card_patch_cost");
            String num = newCardNum(r.st);
            if (cost.signum() > 0) r.st.spend(u, "user_fees", cost, "2", "补卡费用", "原卡号" + str(c, "easy_card_num") + "，新卡号" + num);
            c.put("easy_card_num", num);
            String time = now();
            return ok("补卡成功", map("easy_card_num", num, "easy_card_fees", c.get("easy_card_fees"), "patch_cost", fmt(cost),
                    "patch_time", time, "order_sn", r.st.serial("CP"), "actual_payment", fmt(cost), "discount_amount", "0.00",
                    "filling_station_name", "", "pay_time", time, "recharge_amount", "", "recharge_time", ""));
        });
    }

    /** A card number never issued before: one above the highest so far. */
    private static String newCardNum(Store st) {
        long next = (long) num(str(st.data, "card_seq"), 6600000000L);
        for (Map<String, Object> c : st.all("cards")) next = Math.max(next, (long) num(str(c, "easy_card_num"), 0));
        st.data.put("card_seq", String.valueOf(++next));
        return String.valueOf(next);
    }

    private static String holderPhone(Store st, String idNum) {
        for (Map<String, Object> c : st.all("certs"))
            if (str(c, "id_card_num").equalsIgnoreCase(idNum) && "2".equals(str(c, "audit_state"))) return str(c, "mobile_tel");
        throw no("该身份证号未实名认证");
    }

    /** The user's card named by unique_id (its number). */
    private static Map<String, Object> userCard(Req r) {
        Map<String, Object> c = r.st.find("cards", "easy_card_num", r.s("unique_id"));
        need(c != null && str(c, "user_id").equals(str(r.user(), "user_id")), "卡片不存在");
        return c;
    }

    private static Map<String, Object> card(Map<String, Object> c) {
        Map<String, Object> m = pick(c, "discount", "discount_amount", "easy_card_fees", "easy_card_id", "easy_card_num", "easy_card_type",
                "filling_station_id", "real_name", "relation_id", "station_type");
        m.put("is_real_name", str(c, "id_card_num").isEmpty() ? "0" : "1");
        return m;
    }
}
