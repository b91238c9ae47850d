package server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static server.Api.*;

/**
 * Backend stand-in, stations: lists by type, keyword and sort with the distance from the user's position,
 * details with prices and services, reviews (kept, averaged) and stations that users submit (kept, not yet
 * authenticated).
 */
final class StationApi {
    private StationApi() { }

    static void register(Map<String, Handler> h) {
        h.put("fillingstationlist", r -> {
            String type = r.s("type"), kw = r.s("key_words");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> s : r.st.all("stations")) {
                if ((type.equals("1") || type.equals("2")) && !type.equals(str(s, "station_type"))) continue;
                if (!kw.isEmpty() && !(str(s, "filling_station_name") + str(s, "address") + str(s, "address_detail")).contains(kw)) continue;
                Map<String, Object> m = pick(s, "thumb_img", "station_type", "provide_services", "preferential_activities", "lng",
                        "address", "filling_station_id", "lat", "address_detail", "filling_station_name", "is_authentication");
                m.put("distance", distance(r, s));
                m.put("avg_score", score(r.st, s)[0]);
                m.put("comment_count", score(r.st, s)[1]);
                m.put("min_price", lowestPrice(s));
                out.add(m);
            }
            Comparator<Map<String, Object>> by;
            if (r.s("mark").equals("2")) by = Comparator.comparingDouble(m -> num(str(m, "min_price"), Double.MAX_VALUE));
            else if (r.s("mark").equals("3")) by = Comparator.comparingDouble(m -> -num(str(m, "avg_score"), 0));
            else by = Comparator.comparingDouble(m -> num(str(m, "distance"), Double.MAX_VALUE));
            out.sort(by);
            for (Map<String, Object> m : out) m.remove("min_price");
            return ok(page(out, r));
        });

        h.put("fillingstationdetail", r -> {
            Map<String, Object> s = station(r.st, r.s("filling_station_id"));
            Map<String, Object> m = pick(s, "address", "address_detail", "contact_tel", "filling_station_detail", "filling_station_id",
                    "filling_station_name", "lat", "lng", "preferential_activities", "provide_services", "is_authentication");
            String[] sc = score(r.st, s);
            m.put("avg_score", sc[0]);
            m.put("comment_count", sc[1]);
            m.put("general_count", sc[2]);
            m.put("good_count", sc[3]);
            m.put("very_good_count", sc[4]);
            m.put("distance", distance(r, s));
            List<Map<String, Object>> prices = new ArrayList<>();
            for (Map<String, Object> p : list(s, "prices"))
                prices.add(map("filling_type_name", p.get("filling_type_name"), "unit_price", p.get("filling_station_price"),
                        "discount_price", fmt(money(p, "filling_station_price").multiply(java.math.BigDecimal.ONE.subtract(money(s, "discount")))),
                        "yika_price", fmt(money(p, "filling_station_price").multiply(money(p, "price_discount")))));
            m.put("price_list", prices);
            List<Map<String, Object>> services = new ArrayList<>();
            for (Map<String, Object> v : list(s, "services")) services.add(pick(v, "service_img", "service_name"));
            m.put("service_list", services);
            m.put("gallery_list", gallery(s.get("gallery")));
            return ok(m);
        });

        h.put("fillingstationpricelist", r -> {
            Map<String, Object> s = r.st.find("stations", "filling_station_id", r.s("filling_station_id"));
            if (s == null || list(s, "prices").isEmpty()) throw new Refusal(101, "该油站暂无油品信息");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> p : list(s, "prices"))
                out.add(pick(p, "filling_unit", "filling_station_price_id", "filling_station_price", "filling_type_name",
                        "filling_type_id", "price_discount"));
            return ok(out);
        });

        h.put("fillingstationcommentlist", r -> {
            station(r.st, r.s("filling_station_id"));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : r.st.all("comments")) {
                if (!str(c, "filling_station_id").equals(r.s("filling_station_id"))) continue;
                Map<String, Object> u = r.st.find("users", "user_id", str(c, "user_id"));
                Map<String, Object> m = pick(c, "add_time", "comment_content", "comment_id", "score", "user_id");
                String tel = u == null ? "" : str(u, "login_name");
                m.put("login_name", tel.length() == 11 ? tel.substring(0, 3) + "****" + tel.substring(7) : tel);
                m.put("nick_name", u == null ? "" : u.get("nick_name"));
                m.put("head_img", u == null ? "" : u.get("head_img"));
                List<Map<String, Object>> g = gallery(c.get("gallery"));
                m.putAll(g.isEmpty() ? map("gallery_id", "", "big_img", "", "source_img", "", "thumb_img", "") : g.get(0));
                m.put("gallery_list", g);
                out.add(0, m);  // newest first
            }
            return ok(page(out, r));
        });

        h.put("addfillingstationcommentgalleryinfo", r -> {
            Map<String, Object> u = r.user();
            station(r.st, r.s("filling_station_id"));
            need("2".equals(str(u, "audit_state")), "请先完成实名认证");
            need(!r.s("comment_content").isEmpty(), "请输入评价内容");
            double score = num(r.s("score"), -1), service = num(r.s("service_score"), -1);
            need(score >= 0 && score <= 5 && service >= 0 && service <= 5, "评分不正确");
            r.st.add("comments", "comment_id", map("filling_station_id", r.s("filling_station_id"), "user_id", u.get("user_id"),
                    "score", f1(score), "service_score", f1(service),
                    "comment_content", r.s("comment_content"), "add_time", now(), "gallery", pictures(r)));
            return ok("评价成功", "");
        });

        h.put("addfillingstationinfo", r -> {
            Map<String, Object> u = r.user();
            double lat = num(r.s("lat"), 999), lng = num(r.s("lng"), 999);
            need(Math.abs(lat) <= 90 && Math.abs(lng) <= 180 && !r.s("address_detail").isEmpty(), "请选择油站位置");
            need(!r.s("filling_station_name").isEmpty(), "请输入油站名称");
            need(!r.s("filling_station_detail").isEmpty(), "请输入油站简介");
            List<Object> pics = pictures(r);
            need(!pics.isEmpty(), "请上传油站照片");
            r.st.add("stations", "filling_station_id", map("filling_station_name", r.s("filling_station_name"), "station_type", "0",
                    "address", "", "address_detail", r.s("address_detail"), "lat", r.s("lat"), "lng", r.s("lng"),
                    "contact_tel", r.s("contact_tel"), "filling_station_detail", r.s("filling_station_detail"),
                    "preferential_activities", "", "provide_services", "", "is_authentication", "0", "discount", "0.00",
                    "user_id", u.get("user_id"), "thumb_img", pics.get(0), "gallery", pics, "services", new ArrayList<>(),
                    "prices", new ArrayList<>(), "add_time", now()));
            return ok("提交成功，请等待审核", "");
        });
    }

    static Map<String, Object> station(Store st, String id) { return st.get("stations", "filling_station_id", id, "油站不存在"); }

    /** Uploaded pictures image0, image1, ... in their order. */
    static List<Object> pictures(Req r) {
        TreeMap<Integer, String> sorted = new TreeMap<>();
        for (Map.Entry<String, String> e : r.files.entrySet())
            if (e.getKey().matches("image\\d+")) sorted.put(Integer.parseInt(e.getKey().substring(5)), e.getValue());
        return new ArrayList<>(sorted.values());
    }

    /** Picture urls as gallery entries (gallery_id, big_img, source_img, thumb_img). */
    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> gallery(Object urls) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (urls instanceof List) {
            int i = 0;
            for (Object u : (List<Object>) urls) out.add(map("gallery_id", String.valueOf(++i), "big_img", u, "source_img", u, "thumb_img", u));
        }
        return out;
    }

    /** avg score, count, and counts of general (below 3), good (below 4.5) and very good reviews. */
    static String[] score(Store st, Map<String, Object> s) {
        double sum = 0;
        int n = 0, general = 0, good = 0, veryGood = 0;
        for (Map<String, Object> c : st.all("comments")) {
            if (!str(c, "filling_station_id").equals(str(s, "filling_station_id"))) continue;
            double v = num(str(c, "score"), 0);
            sum += v;
            n++;
            if (v < 3) general++; else if (v < 4.5) good++; else veryGood++;
        }
        return new String[]{n == 0 ? "0.0" : f1(sum / n), "" + n, "" + general, "" + good, "" + veryGood};
    }

    private static String lowestPrice(Map<String, Object> s) {
        double min = Double.MAX_VALUE;
        for (Map<String, Object> p : list(s, "prices")) min = Math.min(min, num(str(p, "filling_station_price"), min));
        return min == Double.MAX_VALUE ? "" : String.valueOf(min);
    }

    /** Great-circle distance in km from the request's user_lat/user_lng, "" without a position. */
    static String distance(Req r, Map<String, Object> s) {
        double la1 = num(r.s("user_lat"), 999), lo1 = num(r.s("user_lng"), 999);
        double la2 = num(str(s, "lat"), 0), lo2 = num(str(s, "lng"), 0);
        if (Math.abs(la1) > 90 || Math.abs(lo1) > 180) return "";
        double dLa = Math.toRadians(la2 - la1), dLo = Math.toRadians(lo2 - lo1);
        double a = Math.pow(Math.sin(dLa / 2), 2) + Math.cos(Math.toRadians(la1)) * Math.cos(Math.toRadians(la2)) * Math.pow(Math.sin(dLo / 2), 2);
        return f2(6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }
}
