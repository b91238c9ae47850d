package server;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static server.Api.*;

/**
 * Backend stand-in, paying for fuel: the order page's data, station coupons, fuel orders (the price computed as
 * the app computes it: balance payments take the fuel's price_discount, others the station's discount, then
 * the coupon), the customer's payment code and the cashier's collection from it, receive codes, receipt records
 * and the cashier (hybridpaycashier) for orders not yet paid.
 * Alipay, WeChat Pay and the bank's app and web cashier are outside payment services that can't be had: for
 * them an order gets the pay data the app hands on, and stays unpaid. QR codes are PNG pictures it serves,
 * holding what the app's scanner branches on:
 * station  http://api.fuelscan.example/station?id=URLENCODED_BASE64_STATION_ID&uid=CASHIER_ID
 * payment  http://api.fuelscan.example/pay?qr_type=2&uid=USER_ID&codeid=CODE&couponid=COUPON_ID
 * receive  http://api.fuelscan.example/receive?qr_type=MARK&uid=USER_ID (mark 1: transfer to that user)
 */
final class OrderApi {
    private OrderApi() { }

    static final String QR_HOST = "http://api.fuelscan.example/";

    static void register(Map<String, Handler> h) {
        h.put("fillingstationrichscan", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> s = StationApi.station(r.st, r.s("filling_station_id"));
            Map<String, Object> info = pick(s, "discount", "filling_station_id", "filling_station_name");
            info.put("filling_station_type", s.get("station_type"));
            info.put("gallery_list", StationApi.gallery(s.get("gallery")));
            Map<String, Object> user = pick(u, "business_account_fees", "injection_fees", "user_id", "is_have_boss", "user_fees", "user_type");
            user.put("is_bind", str(u, "pay_pwd").isEmpty() ? "0" : "1");
            user.put("coupon_count", String.valueOf(r.st.usableCoupons(str(u, "user_id"), str(s, "station_type"), BigDecimal.ZERO).size()));
            return ok(map("fillingstation_info", info, "user_info", user));
        });

        h.put("stationcouponlist", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : r.st.usableCoupons(str(r.user(), "user_id"), r.s("station_type"), money(r.s("order_amount"))))
                out.add(coupon(c));
            return ok(page(out, r));
        });

        h.put("addfillingstationorderinfo", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> s = StationApi.station(r.st, r.s("filling_station_id"));
            String type = r.s("pay_type");
            need(type.matches("[1-7]"), "请选择支付方式");
            Map<String, Object> o = order(r, u, s, type, r.s("coupon_id"), r.s("payee_user_id"));
            if (type.matches("[345]")) {
                r.st.checkPayPwd(u, r.s("pay_pwd"));
                paid(r.st, o, u, type.equals("3") ? "user_fees" : type.equals("4") ? "business_account_fees" : "injection_fees");
                r.st.add("fuel_orders", "order_id", o);
                return ok("支付成功", "");
            }
            r.st.add("fuel_orders", "order_id", o);
            return ok("订单已创建", payInfo(r.st, type.equals("1") ? "alipay" : type.equals("2") ? "wx" : "web", o));
        });

        h.put("fillingstationorderlist", r -> {
            String id = str(r.user(), "user_id");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> o : r.st.all("fuel_orders"))
                if (str(o, "user_id").equals(id) && "1".equals(str(o, "state")))
                    out.add(0, pick(o, "add_time", "coupon_amount", "filling_station_name", "order_amount", "order_desc", "order_id",
                            "order_sn", "pay_type", "pay_type_name"));
            return ok(page(out, r));
        });

        h.put("userqrpay", r -> {
            Map<String, Object> u = r.user();
            String coupon = r.s("coupon_id").isEmpty() ? "0" : r.s("coupon_id");
            if (!coupon.equals("0")) r.st.takeCoupon(str(u, "user_id"), coupon, "0", BigDecimal.ZERO);
            for (Map<String, Object> c : r.st.all("pay_codes")) if (str(c, "user_id").equals(str(u, "user_id"))) c.put("state", "2");
            String code = String.valueOf(10000000 + (long) (Math.random() * 89999999));
            r.st.all("pay_codes").add(map("code_id", code, "user_id", u.get("user_id"), "coupon_id", coupon, "state", "0", "add_time", now()));
            String content = QR_HOST + "pay?qr_type=2&uid=" + str(u, "user_id") + "&codeid=" + code + "&couponid=" + coupon;
            return ok(map("qr_url", BackendServer.qrImage(r.st, content)));
        });

        h.put("salesclerk", r -> ok(map("filling_station_id", cashierStation(r.st, r.user()).get("filling_station_id"))));

        h.put("fillingstationorderqrpay", r -> {
            Map<String, Object> cashier = r.user("payee_user_id");
            Map<String, Object> s = cashierStation(r.st, cashier);
            Map<String, Object> u = r.user();
            Map<String, Object> code = null;
            for (Map<String, Object> c : r.st.all("pay_codes"))
                if (str(c, "code_id").equals(r.s("code_id")) && str(c, "user_id").equals(str(u, "user_id")) && "0".equals(str(c, "state"))) code = c;
            need(code != null, "付款码已失效，请顾客刷新付款码");
            Map<String, Object> o = order(r, u, s, "3", str(code, "coupon_id"), str(cashier, "user_id"));
            paid(r.st, o, u, "user_fees");
            r.st.add("fuel_orders", "order_id", o);
            code.put("state", "1");
            return ok("收款成功", "");
        });

        h.put("salesclerkorderlist", r -> {
            String id = str(r.user(), "user_id"), from = r.s("start_time"), to = r.s("end_time");
            List<Map<String, Object>> out = new ArrayList<>();
            BigDecimal total = BigDecimal.ZERO;
            for (Map<String, Object> o : r.st.all("fuel_orders")) {
                String day = str(o, "add_time").substring(0, 10);
                if (!str(o, "payee_user_id").equals(id) || !"1".equals(str(o, "state"))) continue;
                if ((!from.isEmpty() && day.compareTo(from) < 0) || (!to.isEmpty() && day.compareTo(to) > 0)) continue;
                Map<String, Object> c = r.st.find("users", "user_id", str(o, "user_id"));
                out.add(0, map("add_time", o.get("add_time"), "login_name", c == null ? "" : c.get("login_name"),
                        "order_amount", o.get("order_amount"), "order_sn", o.get("order_sn"), "station_unit_price", o.get("unit_price")));
                total = total.add(money(o, "order_amount"));
            }
            return ok(map("total_amount", fmt(total), "filling_station_order_list", page(out, r)));
        });

        h.put("qrcodeurl", r -> ok(map("qr_url", receiveQr(r.st, r.user(), r.s("mark").isEmpty() ? "1" : r.s("mark")))));

        h.put("hybridpaycashier", r -> {
            boolean mall = r.s("pay_mark").equals("1");
            Map<String, Object> o = mall ? r.st.find("mall_orders", "order_no", r.s("order_sn")) : r.st.find("fuel_orders", "order_sn", r.s("order_sn"));
            need(o != null, "订单不存在");
            need(mall ? "1".equals(str(o, "order_state")) : "0".equals(str(o, "state")), "订单已支付或已关闭");
            Map<String, Object> u = r.st.find("users", "user_id", str(o, "user_id"));
            switch (r.s("pay_type")) {
                case "0":
                    r.st.checkPayPwd(u, r.s("pay_pwd"));
                    if (mall) {
                        r.st.spend(u, "business_account_fees", money(o, "order_total_fees"), "2", "商城订单支付", "订单" + str(o, "order_no"));
                        o.put("order_state", "2");
                    } else {
                        paid(r.st, o, u, "user_fees");
                    }
                    return ok("支付成功", "");
                case "2": return ok("订单已提交", payInfo(r.st, "alipay", o));
                case "3": return ok("订单已提交", payInfo(r.st, "wx", o));
                case "6": case "7": return ok("订单已提交", payInfo(r.st, "web", o));
                default: throw no("该支付方式暂不可用");
            }
        });
    }

    /** A new fuel order (unpaid, not yet stored) from the request's fuel, amount or litres, with the discount and coupon. */
    private static Map<String, Object> order(Req r, Map<String, Object> u, Map<String, Object> s, String payType, String couponId, String payee) {
        Map<String, Object> p = null;
        for (Map<String, Object> x : list(s, "prices")) if (str(x, "filling_station_price_id").equals(r.s("filling_station_price_id"))) p = x;
        need(p != null, "请选择油品");
        BigDecimal unit = money(p, "filling_station_price"), amount = money(r.s("filling_order_amount")), litres = money(r.s("filling_weight"));
        BigDecimal base;
        if (amount.compareTo(new BigDecimal("0.01")) >= 0) {
            base = round2(amount);
            litres = base.divide(unit, 2, java.math.RoundingMode.HALF_UP);
        } else {
            need(litres.compareTo(new BigDecimal("0.01")) >= 0, "请输入加油金额或升数");
            base = round2(litres.multiply(unit));
        }
        boolean balance = payType.matches("[345]");
        BigDecimal rate = money(s, "discount");
        BigDecimal limitBase = balance ? round2(base.multiply(money(p, "price_discount"))) : round2(base.multiply(BigDecimal.ONE.subtract(rate)));
        Map<String, Object> c = r.st.takeCoupon(str(u, "user_id"), couponId, str(s, "station_type"), limitBase);
        BigDecimal cp = c == null ? BigDecimal.ZERO : money(c, "coupon_amount");
        BigDecimal due = balance ? limitBase.subtract(cp) : base.subtract(round2(base.subtract(cp).multiply(rate).add(cp)));
        if (due.signum() < 0) due = BigDecimal.ZERO;
        String[] names = {"", "支付宝", "微信支付", "账户余额", "企业账户", "加注余额", "银行App支付", "网页支付"};
        return map("order_sn", r.st.serial("FO"), "user_id", u.get("user_id"),
                "filling_station_id", s.get("filling_station_id"), "filling_station_name", s.get("filling_station_name"),
                "filling_station_price_id", p.get("filling_station_price_id"), "unit_price", p.get("filling_station_price"),
                "filling_weight", fmt(litres), "base_amount", fmt(base), "coupon_id", c == null ? "0" : c.get("coupon_id"),
                "coupon_amount", fmt(cp), "discount_amount", fmt(base.subtract(due)), "order_amount", fmt(due),
                "order_desc", str(p, "filling_type_name") + " " + fmt(litres) + str(p, "filling_unit") + " " + fmt(due) + "元",
                "pay_type", payType, "pay_type_name", names[Integer.parseInt(payType)], "payee_user_id", payee, "state", "0", "add_time", now());
    }

    /** Charges a fuel order to the account and marks it and its coupon used. */
    private static void paid(Store st, Map<String, Object> o, Map<String, Object> u, String field) {
        st.spend(u, field, money(o, "order_amount"), "2", "加油消费", str(o, "filling_station_name") + " " + str(o, "order_desc"));
        if (!"0".equals(str(o, "coupon_id"))) st.useCoupon(str(u, "user_id"), str(o, "coupon_id"));
        o.put("state", "1");
        o.put("pay_time", now());
    }

    /** What the app hands to an outside payment service for this order (which stays unpaid here). */
    private static Object payInfo(Store st, String kind, Map<String, Object> o) {
        String sn = o.containsKey("order_sn") ? str(o, "order_sn") : str(o, "order_no");
        String due = o.containsKey("order_amount") ? str(o, "order_amount") : str(o, "order_total_fees");
        Map<String, Object> pay = st.sub("app", "pay");
        if (kind.equals("alipay")) {
            String s = "app_id=" + str(pay, "alipay_app_id") + "&out_trade_no=" + sn + "&total_amount=" + due + "&subject=" + sn;
            // Alipay's app payment expects an order string with method, charset, sign_type,
            // timestamp, version and a biz_content JSON holding out_trade_no, total_amount and
            // subject, signed with the merchant's RSA private key. This stub puts those fields at
            // the top level and signs with an MD5 of the string alone, so the Alipay SDK would
            // refuse it.
            return map("alipay_result", s + "&sign=" + md5(s));
        }
        if (kind.equals("wx")) {
            TreeMap<String, Object> m = new TreeMap<>(map("appid", pay.get("wx_appid"), "partnerid", pay.get("wx_partnerid"),
                    "prepayid", "wx" + sn, "package", "Sign=WXPay", "noncestr", md5(sn).substring(0, 16),
                    "timestamp", String.valueOf(System.currentTimeMillis() / 1000)));
            StringBuilder b = new StringBuilder();
            for (Map.Entry<String, Object> e : m.entrySet()) b.append(e.getKey()).append('=').append(e.getValue()).append('&');
            Map<String, Object> out = map();
            out.putAll(m);
            out.put("packageValue", "Sign=WXPay");
            // WeChat Pay's MD5 sign covers the sorted pairs joined by '&' with '&key=' and the
            // merchant's API key appended, and the prepayid comes from WeChat's unified order
            // call. Here the string ends in a bare '&' with no key, and the prepayid is made from
            // the order number, so WeChat would refuse the payment.
            out.put("sign", md5(b.toString()).toUpperCase());
            return out;
        }
        return map("payment_url", "@/page/pay/" + sn, "order_sn", sn);
    }

    static Map<String, Object> coupon(Map<String, Object> c) {
        return pick(c, "coupon_amount", "coupon_id", "coupon_name", "end_time", "give_limit_fees", "start_time", "use_limit_fees");
    }

    private static Map<String, Object> cashierStation(Store st, Map<String, Object> u) {
        need("6".equals(str(u, "user_type")) && !str(u, "filling_station_id").isEmpty(), "您不是油站收银员");
        return StationApi.station(st, str(u, "filling_station_id"));
    }

    /** The user's receive code: a cashier's (mark 1) is its station's code with it as payee. */
    static String receiveQr(Store st, Map<String, Object> u, String mark) {
        String content;
        if (mark.equals("1") && "6".equals(str(u, "user_type")) && !str(u, "filling_station_id").isEmpty()) {
            String id = Base64.getEncoder().encodeToString(str(u, "filling_station_id").getBytes(StandardCharsets.UTF_8));
            content = QR_HOST + "station?id=" + URLEncoder.encode(id, StandardCharsets.UTF_8) + "&uid=" + str(u, "user_id");
        } else {
            content = QR_HOST + "receive?qr_type=" + mark + "&uid=" + str(u, "user_id");
        }
        return BackendServer.qrImage(st, content);
    }
}
