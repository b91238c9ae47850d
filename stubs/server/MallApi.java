/*
 * Registers the mall's handlers by method name into the route map; each reads the request's fields
 * and changes the store's goods, orders, users and records in place. A goods item's
 * stock_price_list entries are its spec combinations; combos treats an item without them as one
 * combination with ids "0"/"0", built from its own goods_point, goods_price and stock_num, which
 * is why line turns an empty spec id into "0". Placing an order runs line, which refuses a missing
 * combination or too little stock, then takes the points through the store and calls takeStock
 * with a negative delta, lowering the combination's stock and raising sale_num; an order with a
 * cash price starts at state 1, a points-only one at 2. Cancelling calls takeStock with the bought
 * quantity to undo this, returns the points and, from state 2 with fees above zero, credits
 * business_account_fees. Order and record lists are built in reverse of store order, then paged.
 */
package server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static server.Api.*;

/**
 * Backend stand-in, the points mall: goods with two levels of classes, specs (up to two), stock and points
 * prices from the data file; orders take points and stock (a cash part is paid at the cashier), cancelling an
 * unshipped order gives them back; order states move only from the states that allow it (1 to pay, 2 to ship,
 * 3 shipped, 5 received, 6 cancelled, 7 deleted, 8 refunding, 9 after-sale, 10 refunded); after-sales requests
 * are kept with their pictures; points change records per user.
 * goodslist: goods_type is the price popup's mark: 1 bounds the points price by min_price/max_price (0 = open),
 * 0 does not; order_mark 1 points low to high, 2 best-selling, 3 points high to low, else as listed.
 */
final class MallApi {
    private MallApi() { }

    static final String[] STATES = {"", "待付款", "待发货", "已发货", "待评价", "已收货", "已取消", "已删除", "退款中", "售后完成", "已退款", "售后已取消"};

    static void register(Map<String, Handler> h) {
        h.put("goodsindex", r -> {
            Map<String, Object> u = r.st.find("users", "user_id", r.s("user_id"));
            List<Map<String, Object>> ads = new ArrayList<>(), goods = new ArrayList<>();
            for (Map<String, Object> a : r.st.all("adverts"))
                if ("mall".equals(str(a, "position")))
                    ads.add(pick(a, "advert_id", "advert_title", "advert_type", "big_img", "key_id", "link_url", "thumb_img"));
            for (Map<String, Object> g : r.st.all("goods")) goods.add(listed(g));
            goods.sort(Comparator.comparingDouble(g -> -num(str(g, "sale_num"), 0)));
            return ok(map("user_point", map("user_id", r.s("user_id"), "user_points", u == null ? "0" : u.get("user_points")),
                    "advert_list", ads, "goods_list", goods));
        });

        h.put("goodsclasslist", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : r.st.all("goods_classes"))
                if (str(c, "pid").equals(r.s("pid")) && (r.s("layer_id").isEmpty() || str(c, "layer_id").equals(r.s("layer_id"))))
                    out.add(map("class_id", c.get("class_id"), "class_name", c.get("class_name"), "is_choose", "0"));
            return ok(out);
        });

        h.put("goodslist", r -> {
            double min = num(r.s("min_price"), 0), max = num(r.s("max_price"), 0);
            String first = r.s("first_class_id"), second = r.s("second_class_id"), kw = r.s("key_words");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> g : r.st.all("goods")) {
                double pt = num(str(g, "goods_point"), 0);
                if (!first.isEmpty() && !first.equals("0") && !first.equals(str(g, "first_class_id"))) continue;
                if (!second.isEmpty() && !second.equals("0") && !second.equals(str(g, "second_class_id"))) continue;
                if (!kw.isEmpty() && !str(g, "goods_name").contains(kw)) continue;
                if (r.s("goods_type").equals("1") && (pt < min || (max > 0 && pt > max))) continue;
                out.add(listed(g));
            }
            switch (r.s("order_mark")) {
                case "1": out.sort(Comparator.comparingDouble(g -> num(str(g, "goods_point"), 0))); break;
                case "2": out.sort(Comparator.comparingDouble(g -> -num(str(g, "sale_num"), 0))); break;
                case "3": out.sort(Comparator.comparingDouble(g -> -num(str(g, "goods_point"), 0))); break;
                default: break;
            }
            return ok(page(out, r));
        });

        h.put("goodslistbuyablelist", r -> {
            long points = (long) num(str(r.user(), "user_points"), 0);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> g : r.st.all("goods")) {
                boolean can = false;
                for (Map<String, Object> sp : combos(g))
                    can |= num(str(sp, "goods_stock"), 0) > 0 && num(str(sp, "goods_point"), 0) <= points;
                if (can) out.add(listed(g));
            }
            return ok(page(out, r));
        });

        h.put("goodsdetail", r -> {
            Map<String, Object> g = goods(r);
            Map<String, Object> m = pick(g, "goods_id", "goods_name", "goods_point", "member_price", "sale_num");
            m.put("mark_price", g.get("market_price"));
            m.put("stock_num", String.valueOf(stock(g)));
            m.put("goods_detail_url", "@/page/goods/" + str(g, "goods_id"));
            List<Map<String, Object>> specs = new ArrayList<>();
            int dim = 0;
            for (Map<String, Object> sp : list(g, "specs")) {
                String key = dim++ == 0 ? "first_specification_value_id" : "second_specification_value_id";
                List<Map<String, Object>> values = new ArrayList<>();
                for (Map<String, Object> v : list(sp, "values")) {
                    long total = 0;
                    for (Map<String, Object> c : list(g, "stock_price_list"))
                        if (str(c, key).equals(str(v, "specification_value_id"))) total += (long) num(str(c, "goods_stock"), 0);
                    values.add(map("specification_value_id", v.get("specification_value_id"), "specification_value_name",
                            v.get("specification_value_name"), "thumb_img", g.get("goods_img"), "total_stock", String.valueOf(total)));
                }
                specs.add(map("specification_id", sp.get("specification_id"), "specification_name", sp.get("specification_name"),
                        "specification_value_list", values));
            }
            m.put("specification", specs);
            List<Map<String, Object>> prices = new ArrayList<>();
            for (Map<String, Object> c : list(g, "stock_price_list")) {
                Map<String, Object> p = pick(c, "first_specification_value_id", "second_specification_value_id", "goods_point", "goods_price", "goods_stock");
                if (dim < 2) p.put("second_specification_value_id", "");  // the app looks single-spec goods up with an empty second id
                prices.add(p);
            }
            m.put("stock_price_list", prices);
            List<Map<String, Object>> photos = new ArrayList<>();
            for (Map<String, Object> p : StationApi.gallery(g.get("gallery")))
                photos.add(map("photo_id", p.get("gallery_id"), "thumb_img", p.get("thumb_img"), "big_img", p.get("big_img"), "source_img", p.get("source_img")));
            m.put("goodsgallerylist", photos);
            return ok(m);
        });

        h.put("goodsparamater", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            int i = 0;
            for (Map<String, Object> p : list(goods(r), "params"))
                out.add(map("goods_class_attribute_id", String.valueOf(++i), "goods_class_attribute_name", p.get("name"),
                        "goods_classattribute_value_name", p.get("value")));
            return ok(out);
        });

        h.put("orderconfirm", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> line = line(r, goods(r));
            Map<String, Object> address = null;  // null without a default address, as the API's sample gives it
            for (Map<String, Object> a : r.st.all("addresses"))
                if (str(a, "user_id").equals(str(u, "user_id")) && "1".equals(str(a, "is_default"))) address = ServiceApi.address(r.st, a);
            long n = (long) num(str(line, "buy_num"), 1);
            Map<String, Object> confirm = map("goods_info", line,
                    "total_point", String.valueOf(n * (long) num(str(line, "goods_point"), 0)),
                    "total_price", fmt(money(line, "goods_price").multiply(BigDecimal.valueOf(n))));
            confirm.put("default_address_info", address);
            return ok(confirm);
        });

        h.put("addorder", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> g = goods(r);
            Map<String, Object> a = r.st.find("addresses", "id", r.s("address_id"));
            need(a != null && str(a, "user_id").equals(str(u, "user_id")), "请选择收货地址");
            Map<String, Object> line = line(r, g);
            long n = (long) num(str(line, "buy_num"), 1);
            long points = n * (long) num(str(line, "goods_point"), 0);
            BigDecimal price = money(line, "goods_price").multiply(BigDecimal.valueOf(n));
            need((long) num(str(u, "user_points"), 0) >= points, "积分不足");
            r.st.points(u, -points, "积分兑换", "兑换" + str(g, "goods_name") + "×" + n);
            takeStock(g, line, -n);
            line.put("goods_img", g.get("goods_img"));
            line.put("market_price", g.get("market_price"));
            line.put("is_comment", "0");
            Map<String, Object> o = r.st.add("mall_orders", "order_id", map("order_no", r.st.serial("MO"), "user_id", u.get("user_id"),
                    "order_state", price.signum() > 0 ? "1" : "2", "add_time", now(), "goods_total_point", String.valueOf(points),
                    "order_total_fees", fmt(price), "memo", r.s("memo"), "refund_state", "0", "logistics_company", "",
                    "logistics_number", "", "address", ServiceApi.address(r.st, a), "goods", new ArrayList<>(List.of(line))));
            return ok("下单成功", map("order_sn", o.get("order_no"), "order_id", o.get("order_id"), "need_pay_price", fmt(price)));
        });

        h.put("orderlist", r -> {
            String id = str(r.user(), "user_id"), state = r.s("order_state");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> o : r.st.all("mall_orders")) {
                if (!str(o, "user_id").equals(id) || "7".equals(str(o, "order_state"))) continue;
                if (!state.isEmpty() && !state.equals("-1") && !state.equals(str(o, "order_state"))) continue;
                Map<String, Object> m = order(o);
                m.put("GoodsCount", m.remove("goods_count"));
                m.put("use_score", o.get("goods_total_point"));
                out.add(0, m);
            }
            return ok(page(out, r));
        });

        h.put("orderdetail", r -> {
            Map<String, Object> o = r.st.get("mall_orders", "order_id", r.s("order_id"), "订单不存在");
            Map<String, Object> m = order(o);
            m.putAll(pick(o, "add_time", "logistics_company", "logistics_number", "memo"));
            m.put("user_address_info", o.get("address"));
            return ok(m);
        });

        h.put("updateorderstate", r -> {
            Map<String, Object> o = userOrder(r);
            String from = str(o, "order_state"), to = r.s("order_state");
            boolean okMove = to.equals("6") ? from.matches("[12]") : to.equals("5") ? from.matches("[34]") : to.equals("7") && !from.matches("[123]");
            need(okMove, "当前订单状态不能进行此操作");
            if (to.equals("6")) {
                Map<String, Object> u = r.st.find("users", "user_id", str(o, "user_id"));
                r.st.points(u, (long) num(str(o, "goods_total_point"), 0), "订单取消", "订单" + str(o, "order_no") + "退回积分");
                if (from.equals("2") && money(o, "order_total_fees").signum() > 0)
                    r.st.change(u, "business_account_fees", money(o, "order_total_fees"), "1", "订单退款", "订单" + str(o, "order_no"));
                for (Map<String, Object> line : list(o, "goods")) {
                    Map<String, Object> g = r.st.find("goods", "goods_id", str(line, "goods_id"));
                    if (g != null) takeStock(g, line, (long) num(str(line, "buy_num"), 0));
                }
            }
            o.put("order_state", to);
            return ok(to.equals("6") ? "订单已取消" : to.equals("5") ? "已确认收货" : "订单已删除", "");
        });

        h.put("applicationcustomerservice", r -> {
            Map<String, Object> o = userOrder(r);
            // a refund with its reason (and photos) before or after receipt; the order page's input dialog (no
            // reason, the typed text in logistics_number) asks for after-sale service on a refunded order
            boolean refund = !r.s("application_reason").isEmpty();
            need(str(o, "order_state").matches(refund ? "[2345]" : "10"), "当前订单状态不能申请售后");
            need(refund || !r.s("logistics_number").isEmpty(), "请填写申请原因");
            r.st.add("service_requests", "request_id", map("order_id", o.get("order_id"), "user_id", o.get("user_id"),
                    "application_reason", r.s("application_reason"), "logistics_number", r.s("logistics_number"),
                    "images", StationApi.pictures(r), "add_time", now()));
            o.put("order_state", refund ? "8" : "9");
            if (refund) o.put("refund_state", "1");
            return ok("售后申请已提交", "");
        });

        h.put("pointchangerecordlist", r -> {
            String id = str(r.user(), "user_id");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> l : r.st.all("point_records"))
                if (str(l, "user_id").equals(id)) out.add(0, pick(l, "log_id", "change_type_name", "log_desc", "add_time", "account_change_fees"));
            return ok(page(out, r));
        });
    }

    private static Map<String, Object> goods(Req r) { return r.st.get("goods", "goods_id", r.s("goods_id"), "商品不存在"); }

    private static Map<String, Object> userOrder(Req r) {
        Map<String, Object> o = r.st.get("mall_orders", "order_id", r.s("order_id"), "订单不存在");
        need(str(o, "user_id").equals(str(r.user(), "user_id")), "订单不存在");
        return o;
    }

    private static Map<String, Object> listed(Map<String, Object> g) {
        Map<String, Object> m = pick(g, "goods_id", "goods_name", "goods_img", "goods_point", "market_price", "member_price", "sale_num", "add_time");
        m.put("thumb_img", g.get("goods_img"));
        return m;
    }

    /** The goods' spec combinations; goods without specs have one, "0"/"0", with the goods' own stock and price. */
    private static List<Map<String, Object>> combos(Map<String, Object> g) {
        if (!list(g, "stock_price_list").isEmpty()) return list(g, "stock_price_list");
        return List.of(map("first_specification_value_id", "0", "second_specification_value_id", "0", "goods_point", g.get("goods_point"),
                "goods_price", g.get("goods_price"), "goods_stock", g.get("stock_num")));
    }

    private static long stock(Map<String, Object> g) {
        long n = 0;
        for (Map<String, Object> c : combos(g)) n += (long) num(str(c, "goods_stock"), 0);
        return n;
    }

    private static String id0(String s) { return s.isEmpty() ? "0" : s; }

    /** The order line for the request's goods, specs and quantity, checked against the stock. */
    private static Map<String, Object> line(Req r, Map<String, Object> g) {
        String f = id0(r.s("first_specification_value_id")), s = id0(r.s("second_specification_value_id"));
        long n = (long) num(r.s("buy_num"), 0);
        need(n >= 1, "请选择购买数量");
        Map<String, Object> combo = null;
        for (Map<String, Object> c : combos(g))
            if (str(c, "first_specification_value_id").equals(f) && str(c, "second_specification_value_id").equals(s)) combo = c;
        need(combo != null, "请选择商品规格");
        need(num(str(combo, "goods_stock"), 0) >= n, "库存不足");
        Map<String, Object> m = map("goods_id", g.get("goods_id"), "goods_type", g.get("goods_type"), "goods_photo", g.get("goods_img"),
                "goods_name", g.get("goods_name"), "goods_point", combo.get("goods_point"), "goods_price", combo.get("goods_price"),
                "buy_num", String.valueOf(n));
        String[] ids = {f, s}, pre = {"first", "second"};
        List<Map<String, Object>> specs = list(g, "specs");
        for (int i = 0; i < 2; i++) {
            String name = "", value = "";
            if (i < specs.size())
                for (Map<String, Object> v : list(specs.get(i), "values"))
                    if (str(v, "specification_value_id").equals(ids[i])) { name = str(specs.get(i), "specification_name"); value = str(v, "specification_value_name"); }
            m.put(pre[i] + "_specification_name", name);
            m.put(pre[i] + "_specification_value_id", ids[i]);
            m.put(pre[i] + "_specification_value_name", value);
        }
        return m;
    }

    /** Changes the stock of the line's combination by delta, and the sales the other way. */
    private static void takeStock(Map<String, Object> g, Map<String, Object> line, long delta) {
        Map<String, Object> c = null;
        for (Map<String, Object> x : list(g, "stock_price_list"))
            if (str(x, "first_specification_value_id").equals(str(line, "first_specification_value_id"))
                    && str(x, "second_specification_value_id").equals(str(line, "second_specification_value_id"))) c = x;
        if (c != null) c.put("goods_stock", String.valueOf((long) num(str(c, "goods_stock"), 0) + delta));
        else g.put("stock_num", String.valueOf((long) num(str(g, "stock_num"), 0) + delta));
        g.put("sale_num", String.valueOf((long) num(str(g, "sale_num"), 0) - delta));
    }

    private static Map<String, Object> order(Map<String, Object> o) {
        Map<String, Object> m = pick(o, "goods_total_point", "order_id", "order_no", "order_state", "order_total_fees", "refund_state");
        int st = (int) num(str(o, "order_state"), 0);
        m.put("order_state_name", st > 0 && st < STATES.length ? STATES[st] : "");
        long count = 0;
        List<Map<String, Object>> lines = new ArrayList<>();
        for (Map<String, Object> l : list(o, "goods")) {
            count += (long) num(str(l, "buy_num"), 0);
            lines.add(pick(l, "buy_num", "first_specification_name", "first_specification_value_id", "first_specification_value_name",
                    "goods_id", "goods_img", "goods_name", "goods_photo", "goods_point", "goods_price", "is_comment", "market_price",
                    "second_specification_name", "second_specification_value_id", "second_specification_value_name"));
        }
        m.put("goods_count", String.valueOf(count));
        m.put("order_goods_list", lines);
        return m;
    }
}
