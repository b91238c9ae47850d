package server;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static server.Api.*;

/**
 * The backend stand-in's state, in memory: seeded from stubs/server/data.json at each start, changed by the
 * requests. Also the parts that several areas share: SMS codes, uploaded files, balances with their change
 * records, points, pay-password checks and coupons.
 */
final class Store {
    final Map<String, Object> data;
    final Path files;
    final Map<String, String> codes = new HashMap<>();
    final Map<String, String> lastCode = new HashMap<>();
    private final Random random = new Random();
    private int fileSeq;

    @SuppressWarnings("unchecked")
    Store(String json, Path files) {
        this.data = (Map<String, Object>) Json.parse(json);
        this.files = files;
    }

    List<Map<String, Object>> all(String name) { return list(data, name); }

    @SuppressWarnings("unchecked")
    Map<String, Object> obj(String name) { return (Map<String, Object>) data.get(name); }

    @SuppressWarnings("unchecked")
    Map<String, Object> sub(String name, String key) { return (Map<String, Object>) obj(name).get(key); }

    Map<String, Object> find(String name, String key, String value) {
        for (Map<String, Object> m : all(name)) if (str(m, key).equals(value)) return m;
        return null;
    }

    Map<String, Object> get(String name, String key, String value, String missing) {
        Map<String, Object> m = find(name, key, value);
        if (m == null) throw no(missing);
        return m;
    }

    String nextId(String name, String key) {
        long max = 0;
        for (Map<String, Object> m : all(name)) max = Math.max(max, (long) num(str(m, key), 0));
        return String.valueOf(max + 1);
    }

    /** Adds a record with the next id under key. */
    Map<String, Object> add(String name, String key, Map<String, Object> rec) {
        rec.put(key, nextId(name, key));
        all(name).add(rec);
        return rec;
    }

    String serial(String prefix) {
        return prefix + System.currentTimeMillis() + String.format("%03d", random.nextInt(1000));
    }

    // ---- SMS gateway stand-in: the code is printed and kept per phone and purpose ----

    String sendCode(String phone, String purpose) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone + "|" + purpose, code);
        lastCode.put(phone, code);
        System.out.println("[SMS stand-in] to " + phone + " (" + purpose + "): 验证码 " + code);
        return code;
    }

    /** Checks and uses up the code last sent to this phone for this purpose. */
    void useCode(String phone, String purpose, String code) {
        String k = phone + "|" + purpose;
        need(!code.isEmpty() && code.equals(codes.get(k)), "验证码错误");
        codes.remove(k);
    }

    // ---- uploaded files, kept in a temp folder and served under /files/ ----

    String saveFile(String name, byte[] bytes) throws IOException {
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')).replaceAll("[^.A-Za-z0-9]", "") : ".jpg";
        String stored = (++fileSeq) + "_" + System.currentTimeMillis() + ext;
        Files.write(files.resolve(stored), bytes);
        return "@/files/" + stored;
    }

    // ---- users, balances and records ----

    Map<String, Object> userByPhone(String phone) { return find("users", "login_name", phone); }

    /** The balance field for an account code: 1 user_fees, 2 business_account_fees, 3 and 5 injection_fees. */
    static String account(String code) {
        switch (code) {
            case "1": return "user_fees";
            case "2": return "business_account_fees";
            case "3": case "5": return "injection_fees";
            default: throw no("账户类型错误");
        }
    }

    static String accountCode(String field) {
        return field.equals("user_fees") ? "1" : field.equals("business_account_fees") ? "2" : "5";
    }

    static String accountName(String field) {
        return field.equals("user_fees") ? "账户余额" : field.equals("business_account_fees") ? "企业账户" : "加注余额";
    }

    /** The card that locks an account: the easy card locks user_fees, the air card the others. */
    static String cardState(String field) { return field.equals("user_fees") ? "easy_card_state" : "air_easy_card_state"; }

    void checkPayPwd(Map<String, Object> u, String digest) {
        need(!str(u, "pay_pwd").isEmpty(), "请先设置支付密码");
        need(str(u, "pay_pwd").equals(digest), "支付密码错误");
    }

    /** Takes amount from the account after the card-lock and balance checks, with its change record. */
    void spend(Map<String, Object> u, String field, BigDecimal amount, String type, String title, String desc) {
        need(!"2".equals(str(u, cardState(field))), "该账户的卡已停用，无法消费");
        need(money(u, field).compareTo(amount) >= 0, accountName(field) + "不足");
        change(u, field, amount.negate(), type, title, desc);
    }

    /** Adds delta to the account and writes its change record (type 1 recharge, 2 consume, 3 transfer). */
    void change(Map<String, Object> u, String field, BigDecimal delta, String type, String title, String desc) {
        BigDecimal bal = money(u, field).add(delta);
        u.put(field, fmt(bal));
        add("account_records", "log_id", map("user_id", u.get("user_id"), "account_type", accountCode(field),
                "account_type_name", accountName(field), "change_type", type,
                "change_type_name", type.equals("1") ? "充值" : type.equals("2") ? "消费" : "转账",
                "is_income", delta.signum() >= 0 ? "1" : "0", "account_change_fees", fmt(delta.abs()),
                "account_balance", fmt(bal), "log_title", title, "log_desc", desc, "add_time", now()));
    }

    /** Adds delta points with a points change record. */
    void points(Map<String, Object> u, long delta, String typeName, String desc) {
        long p = (long) num(str(u, "user_points"), 0) + delta;
        need(p >= 0, "积分不足");
        u.put("user_points", String.valueOf(p));
        add("point_records", "log_id", map("user_id", u.get("user_id"), "change_type_name", typeName, "log_desc", desc,
                "add_time", now(), "account_change_fees", (delta >= 0 ? "+" : "") + delta));
    }

    // ---- coupons ----

    /** A user's coupon: 1 unused, 2 used, 3 expired (unused and past its end date). */
    String couponState(Map<String, Object> uc) {
        Map<String, Object> c = find("coupons", "coupon_id", str(uc, "coupon_id"));
        if ("2".equals(str(uc, "state"))) return "2";
        return c == null || str(c, "end_time").compareTo(today()) < 0 ? "3" : "1";
    }

    List<Map<String, Object>> userCoupons(String userId, String state) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> uc : all("user_coupons"))
            if (str(uc, "user_id").equals(userId) && couponState(uc).equals(state)) out.add(uc);
        return out;
    }

    /** Unused coupons of the user that fit the station type and, when amount is above 0, its use limit. */
    List<Map<String, Object>> usableCoupons(String userId, String stationType, BigDecimal amount) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> uc : userCoupons(userId, "1")) {
            Map<String, Object> c = find("coupons", "coupon_id", str(uc, "coupon_id"));
            String scope = str(c, "station_type");
            boolean fits = scope.equals("0") || stationType.equals("0") || stationType.isEmpty() || scope.equals(stationType);
            if (fits && str(c, "start_time").compareTo(today()) <= 0
                    && (amount.signum() == 0 || money(c, "use_limit_fees").compareTo(amount) <= 0)) out.add(c);
        }
        return out;
    }

    /** The user's unused coupon couponId, checked against the station type and amount ("0" = none). */
    Map<String, Object> takeCoupon(String userId, String couponId, String stationType, BigDecimal amount) {
        if (couponId.isEmpty() || couponId.equals("0")) return null;
        for (Map<String, Object> c : usableCoupons(userId, stationType, amount))
            if (str(c, "coupon_id").equals(couponId)) return c;
        throw no("该优惠券不可用");
    }

    void useCoupon(String userId, String couponId) {
        for (Map<String, Object> uc : all("user_coupons"))
            if (str(uc, "user_id").equals(userId) && str(uc, "coupon_id").equals(couponId) && !"2".equals(str(uc, "state"))) {
                uc.put("state", "2");
                uc.put("use_time", now());
                return;
            }
    }
}
