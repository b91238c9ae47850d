package server;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import static server.Api.*;

/**
 * Backend stand-in, services: the home page, system messages per user (read state, deletion), sharing, help
 * pages and tips, customer service (answers matched to the question's words), messages to the service and
 * feedback kept with their pictures, regions, delivery addresses (one default per user) and coupons (taken in the
 * coupon centre, counted by state).
 * Matching: an answer fits a question when its title shares a word (for Chinese, two characters in a row) with
 * it; the answers sharing the most come first.
 */
final class ServiceApi {
    private ServiceApi() { }

    static void register(Map<String, Handler> h) {
        h.put("homeindex", r -> {
            Map<String, Object> u = r.st.find("users", "user_id", r.s("user_id"));
            List<Map<String, Object>> ads = new ArrayList<>(), icons = new ArrayList<>();
            for (Map<String, Object> a : r.st.all("adverts"))
                if ("home".equals(str(a, "position")))
                    ads.add(pick(a, "advert_id", "advert_title", "advert_type", "big_img", "key_id", "link_url", "thumb_img"));
            for (Map<String, Object> i : r.st.all("icons")) icons.add(pick(i, "icon_id", "icon_name", "home_icon"));
            return ok(map("is_finish", u != null && "2".equals(str(u, "audit_state")) ? "1" : "0", "advert_list", ads, "icon_list", icons));
        });

        // ---- system messages: "0" as user_id sends one to every user; read and deleted are kept per user ----
        h.put("systemlist", r -> {
            String id = str(r.user(), "user_id");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> m : messages(r.st, id)) {
                Map<String, Object> x = pick(m, "add_time", "content", "system_id", "title", "type");
                x.put("info_url", "@/page/message/" + str(m, "system_id"));
                x.put("logo_id", m.get("type"));
                x.put("type_img", "@/img/message_type" + str(m, "type") + ".png");
                x.put("state", list(m, "read_by").contains(id) ? "2" : "1");
                out.add(0, x);
            }
            return ok(page(out, r));
        });
        h.put("unreadsystemcount", r -> {
            String id = str(r.user(), "user_id");
            int n = 0;
            for (Map<String, Object> m : messages(r.st, id)) if (!list(m, "read_by").contains(id)) n++;
            return ok(map("unread_count", String.valueOf(n)));
        });
        h.put("updatesystemstate", r -> {
            String id = str(r.user(), "user_id");
            Map<String, Object> m = message(r, "system_id");
            if (!list(m, "read_by").contains(id)) userIds(m, "read_by").add(id);
            return ok("");
        });
        h.put("systeminfo", r -> ok(map("link_url", "@/page/message/" + str(message(r, "system_id"), "system_id"))));
        h.put("delsinglesystemuser", r -> {
            userIds(message(r, "info_id"), "deleted_by").add(str(r.user(), "user_id"));
            return ok("删除成功", "");
        });
        h.put("emptysystemuserinfo", r -> {
            String id = str(r.user(), "user_id");
            for (Map<String, Object> m : messages(r.st, id)) userIds(m, "deleted_by").add(id);
            return ok("消息已清空", "");
        });

        h.put("shareaddress", r -> {  // logged out (user "0"): the link names no sharer
            Map<String, Object> u = r.st.find("users", "user_id", r.s("user_id"));
            Map<String, Object> m = pick(r.st.sub("app", "share"), "share_title", "share_content");
            m.put("share_url", "@/page/share/" + (u == null ? "0" : str(u, "referral_code")));
            return ok(m);
        });

        // ---- help and tips ----
        h.put("usehelperlist", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> x : r.st.all("helpers"))
                out.add(map("helper_id", x.get("helper_id"), "helper_title", x.get("helper_title"), "detail_url", "@/page/help/" + str(x, "helper_id")));
            return ok(out);
        });
        h.put("userhelpdetail", r -> ok(map("detail_url",
                "@/page/help/" + str(r.st.get("helpers", "helper_id", r.s("helper_id"), "帮助内容不存在"), "helper_id"))));
        h.put("systemtips", r -> ok(pick(r.st.get("tips", "mark", r.s("mark"), "暂无提示"), "tips")));

        // ---- customer service ----
        h.put("customeranswersclasslist", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : r.st.all("answer_classes")) out.add(pick(c, "answers_class_id", "answers_class_name"));
            return ok(map("waiter_img", r.st.obj("app").get("waiter_img"), "waiter_tel", r.st.obj("app").get("waiter_tel"), "answers_class_list", out));
        });
        h.put("customeranswerslist", r -> {
            r.st.get("answer_classes", "answers_class_id", r.s("answers_class_id"), "问题分类不存在");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> a : r.st.all("answers"))
                if (str(a, "answers_class_id").equals(r.s("answers_class_id"))) out.add(answer(a));
            return ok(out).with("waiter_img", r.st.obj("app").get("waiter_img"));
        });
        h.put("customerservice", r -> {
            String q = r.s("ask_words");
            need(!q.isEmpty(), "请输入问题");
            Set<String> words = words(q);
            TreeMap<Integer, List<Map<String, Object>>> byScore = new TreeMap<>();
            for (Map<String, Object> a : r.st.all("answers")) {
                int n = 0;
                for (String w : words(str(a, "answers_title"))) if (words.contains(w)) n++;
                if (n > 0) byScore.computeIfAbsent(-n, k -> new ArrayList<>()).add(answer(a));
            }
            List<Map<String, Object>> out = new ArrayList<>();
            for (List<Map<String, Object>> l : byScore.values()) out.addAll(l);
            return ok(out.isEmpty() ? "暂未找到相关问题，您可以留言" : "为您找到以下问题",
                    map("waiter_img", r.st.obj("app").get("waiter_img"), "waiter_tel", r.st.obj("app").get("waiter_tel"), "answers_list", out));
        });
        h.put("adduseraskinfo", r -> {
            Map<String, Object> u = r.user();
            if (r.s("ask_words").isEmpty()) throw new Refusal(103, "留言内容为空");
            r.st.add("asks", "ask_id", map("user_id", u.get("user_id"), "ask_words", r.s("ask_words"), "ask_img", r.files.get("ask"), "add_time", now()));
            return ok("留言成功", "");
        });
        h.put("addfeedback", r -> {
            Map<String, Object> u = r.user();
            need(!r.s("feed_back_content").isEmpty(), "请输入反馈内容");
            need(r.s("tel_phone").isEmpty() || isPhone(r.s("tel_phone")), "手机号格式不正确");
            TreeMap<Integer, String> pics = new TreeMap<>();
            for (Map.Entry<String, String> e : r.files.entrySet())
                if (e.getKey().matches("img_\\d+")) pics.put(Integer.parseInt(e.getKey().substring(4)), e.getValue());
            r.st.add("feedbacks", "feed_back_id", map("user_id", u.get("user_id"), "feed_back_content", r.s("feed_back_content"),
                    "tel_phone", r.s("tel_phone"), "feed_back_type", r.s("feed_back_type").matches("[1-5]") ? r.s("feed_back_type") : "5",
                    "images", new ArrayList<Object>(pics.values()), "add_time", now()));
            return ok("感谢您的反馈", "");
        });

        // ---- regions and addresses ----
        h.put("regionlist", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> g : r.st.all("regions")) {
                if (!str(g, "pid").equals(r.s("pid"))) continue;
                int n = 0;
                for (Map<String, Object> c : r.st.all("regions")) if (str(c, "pid").equals(str(g, "region_id"))) n++;
                out.add(map("region_id", g.get("region_id"), "region_name", g.get("region_name"), "child_count", String.valueOf(n)));
            }
            return ok(out);
        });
        h.put("useraddresslist", r -> {
            String id = str(r.user(), "user_id");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> a : r.st.all("addresses")) if (str(a, "user_id").equals(id)) out.add(address(r.st, a));
            return ok(out);
        });
        h.put("adressdetail", r -> ok(address(r.st, r.st.get("addresses", "id", r.s("id"), "地址不存在"))));
        h.put("addadress", r -> {
            Map<String, Object> a = map("user_id", str(r.user(), "user_id"));
            fill(r, a);
            r.st.add("addresses", "id", a);
            setDefault(r.st, a, r.s("is_default").equals("1"));
            return ok("添加成功", "");
        });
        h.put("editadress", r -> {
            Map<String, Object> a = own(r);
            fill(r, a);
            setDefault(r.st, a, r.s("is_default").equals("1"));
            return ok("修改成功", "");
        });
        h.put("setdefaultadress", r -> {
            setDefault(r.st, own(r), true);
            return ok("设置成功", "");
        });
        h.put("deleteadress", r -> {
            Map<String, Object> a = r.st.get("addresses", "id", r.s("id"), "地址不存在");
            r.st.all("addresses").remove(a);
            if ("1".equals(str(a, "is_default")))
                for (Map<String, Object> x : r.st.all("addresses"))
                    if (str(x, "user_id").equals(str(a, "user_id"))) { x.put("is_default", "1"); break; }
            return ok("删除成功", "");
        });

        // ---- coupons: state 0 the coupon centre (valid, not yet taken), 1 unused, 2 used, 3 expired ----
        h.put("couponlist", r -> {
            String id = str(r.user(), "user_id"), state = r.s("state");
            List<Map<String, Object>> out = new ArrayList<>();
            if (state.equals("0")) {
                for (Map<String, Object> c : r.st.all("coupons")) if (takeable(r.st, c, id)) out.add(OrderApi.coupon(c));
            } else {
                for (Map<String, Object> uc : r.st.userCoupons(id, state))
                    out.add(OrderApi.coupon(r.st.find("coupons", "coupon_id", str(uc, "coupon_id"))));
            }
            return ok(page(out, r));
        });
        h.put("couponnum", r -> {
            String id = str(r.user(), "user_id");
            return ok(map("un_used_num", String.valueOf(r.st.userCoupons(id, "1").size()), "used_num",
                    String.valueOf(r.st.userCoupons(id, "2").size()), "expired", String.valueOf(r.st.userCoupons(id, "3").size())));
        });
        h.put("addusercouponinfo", r -> {
            String id = str(r.user(), "user_id");
            Map<String, Object> c = r.st.get("coupons", "coupon_id", r.s("coupon_id"), "优惠券不存在");
            need(takeable(r.st, c, id), "该优惠券已领取或不在领取时间内");
            r.st.all("user_coupons").add(map("user_id", id, "coupon_id", c.get("coupon_id"), "state", "1", "add_time", now()));
            return ok("领取成功", "");
        });
        h.put("deleteusercouponinfo", r -> {
            String id = str(r.user(), "user_id");
            need(r.st.all("user_coupons").removeIf(uc -> str(uc, "user_id").equals(id) && str(uc, "coupon_id").equals(r.s("coupon_id"))), "优惠券不存在");
            return ok("删除成功", "");
        });
    }

    private static boolean takeable(Store st, Map<String, Object> c, String userId) {
        if (str(c, "start_time").compareTo(today()) > 0 || str(c, "end_time").compareTo(today()) < 0) return false;
        for (Map<String, Object> uc : st.all("user_coupons"))
            if (str(uc, "user_id").equals(userId) && str(uc, "coupon_id").equals(str(c, "coupon_id"))) return false;
        return true;
    }

    private static List<Map<String, Object>> messages(Store st, String userId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : st.all("messages"))
            if ((str(m, "user_id").equals("0") || str(m, "user_id").equals(userId)) && !list(m, "deleted_by").contains(userId)) out.add(m);
        return out;
    }

    private static Map<String, Object> message(Req r, String key) {
        for (Map<String, Object> m : messages(r.st, str(r.user(), "user_id"))) if (str(m, "system_id").equals(r.s(key))) return m;
        throw no("消息不存在");
    }

    @SuppressWarnings("unchecked")
    private static List<Object> userIds(Map<String, Object> m, String key) { return (List<Object>) (List<?>) list(m, key); }

    private static Map<String, Object> answer(Map<String, Object> a) {
        return map("answers_id", a.get("answers_id"), "answers_title", a.get("answers_title"), "content_url", "@/page/answer/" + str(a, "answers_id"));
    }

    /** Words of a text: Latin words and numbers whole, Chinese as each pair of characters in a row. */
    private static Set<String> words(String text) {
        Set<String> out = new HashSet<>();
        for (String part : text.toLowerCase().split("[^\\p{L}\\p{N}]+")) {
            if (part.isEmpty()) continue;
            if (part.matches("[a-z0-9]+")) { out.add(part); continue; }
            if (part.length() == 1) out.add(part);
            for (int i = 0; i + 1 < part.length(); i++) out.add(part.substring(i, i + 2));
        }
        return out;
    }

    static Map<String, Object> address(Store st, Map<String, Object> a) {
        Map<String, Object> m = pick(a, "id", "consignee", "telphone", "address", "is_default", "province_id", "city_id", "district_id");
        StringBuilder full = new StringBuilder();
        for (String k : new String[]{"province", "city", "district"}) {
            Map<String, Object> g = st.find("regions", "region_id", str(a, k + "_id"));
            m.put(k + "_name", g == null ? "" : g.get("region_name"));
            full.append(g == null ? "" : str(g, "region_name"));
        }
        m.put("address_detail", full + str(a, "address"));
        return m;
    }

    private static Map<String, Object> own(Req r) {
        Map<String, Object> a = r.st.get("addresses", "id", r.s("id"), "地址不存在");
        need(str(a, "user_id").equals(str(r.user(), "user_id")), "地址不存在");
        return a;
    }

    private static void fill(Req r, Map<String, Object> a) {
        need(!r.s("consignee").isEmpty(), "请输入收货人");
        need(isPhone(r.s("telphone")), "手机号格式不正确");
        Map<String, Object> d = r.st.find("regions", "region_id", r.s("district_id")), c = r.st.find("regions", "region_id", r.s("city_id"));
        need(d != null && c != null && str(d, "pid").equals(r.s("city_id")) && str(c, "pid").equals(r.s("province_id")), "请选择所在地区");
        need(!r.s("address").isEmpty(), "请输入详细地址");
        for (String k : new String[]{"consignee", "telphone", "address", "province_id", "city_id", "district_id"}) a.put(k, r.s(k));
    }

    /** Makes a the user's default (the others not), or keeps it default when it is the user's only address. */
    private static void setDefault(Store st, Map<String, Object> a, boolean makeDefault) {
        boolean other = false;
        for (Map<String, Object> x : st.all("addresses"))
            if (x != a && str(x, "user_id").equals(str(a, "user_id")) && "1".equals(str(x, "is_default"))) other = true;
        if (!makeDefault && other) { a.put("is_default", "0"); return; }
        for (Map<String, Object> x : st.all("addresses")) if (str(x, "user_id").equals(str(a, "user_id"))) x.put("is_default", "0");
        a.put("is_default", "1");
    }
}
