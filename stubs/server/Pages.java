package server;

import java.util.Map;

import static server.Api.*;

/** The HTML pages the backend stand-in serves to the app's WebViews (/page/KIND/ID), built from its stored data. */
final class Pages {
    private Pages() { }

    /** kind -> collection, id key, title key, text key. */
    private static final String[][] KINDS = {
            {"protocol", "protocols", "platform_protocol_id", "platform_protocol_title", "content"},
            {"help", "helpers", "helper_id", "helper_title", "content"},
            {"answer", "answers", "answers_id", "answers_title", "content"},
            {"goods", "goods", "goods_id", "goods_name", "goods_detail"},
            {"message", "messages", "system_id", "title", "content"},
            {"advert", "adverts", "advert_id", "advert_title", "content"},
            {"tips", "tips", "mark", "title", "content"},
            {"version", "versions", "category", "version_name", "update_content"},
    };

    static String render(Store st, String kind, String id) {
        for (String[] k : KINDS) {
            if (!k[0].equals(kind)) continue;
            Map<String, Object> m = st.find(k[1], k[2], id);
            return m == null ? null : html(str(m, k[3]), str(m, k[4]));
        }
        if (kind.equals("share")) {  // the page a shared link opens, with the sharer's referral code
            Map<String, Object> u = st.find("users", "referral_code", id);
            Map<String, Object> share = st.sub("app", "share");
            if (u == null) return id.equals("0") ? html(str(share, "share_title"), str(share, "share_content")) : null;
            return html(str(share, "share_title"), str(share, "share_content") + " 推荐码：" + id);
        }
        // Unlike the outside payment service that a real cashier page hands the user to, this page
        // charges nothing. It only finds the order, shows its number and amount due, says the
        // order stays unpaid, and links back through pay.finishActivity().
        if (kind.equals("pay")) {  // the web/bank cashier: an outside payment service, not had here
            Map<String, Object> o = st.find("fuel_orders", "order_sn", id);
            if (o == null) o = st.find("mall_orders", "order_no", id);
            if (o == null) return null;
            String due = o.containsKey("order_amount") ? str(o, "order_amount") : str(o, "order_total_fees");
            return html("网上支付", "订单号：" + id + "，应付金额：" + due + " 元。网上支付服务暂不可用，订单未支付。"
                    + "<p><a href=\"javascript:pay.finishActivity()\">返回</a></p>");
        }
        return null;
    }

    private static String html(String title, String body) {
        String t = esc(title);
        String b = body.contains("<p>") ? body : esc(body);
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + t + "</title></head><body><h3>" + t + "</h3><p>" + b + "</p></body></html>";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
