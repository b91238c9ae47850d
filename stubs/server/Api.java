package server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Shared parts of the backend stand-in's endpoints: the request, the reply, refusals and small helpers. */
final class Api {
    private Api() { }

    /** One endpoint: it reads the request and the store and gives a reply. */
    interface Handler { Reply handle(Req r); }

    /** A refusal: ends the handler with this code and message. */
    static final class Refusal extends RuntimeException {
        final int code;
        Refusal(int code, String msg) { super(msg); this.code = code; }
    }

    static final class Reply {
        final int code; final String msg; final Object result;
        final Map<String, Object> root = new LinkedHashMap<>();
        Reply(int code, String msg, Object result) { this.code = code; this.msg = msg; this.result = result; }
        /** An extra top-level field beside result, encoded like result's values. */
        Reply with(String key, Object value) { root.put(key, value); return this; }
    }

    /** A request: its text fields and its uploaded files (field name -> stored "@/files/..." url). */
    static final class Req {
        final Map<String, String> p; final Map<String, String> files; final Store st;
        Req(Map<String, String> p, Map<String, String> files, Store st) { this.p = p; this.files = files; this.st = st; }
        String s(String k) { String v = p.get(k); return v == null ? "" : v.trim(); }
        /** The user named by this field; refused when there is none. */
        Map<String, Object> user(String k) {
            Map<String, Object> u = st.find("users", "user_id", s(k));
            if (u == null) throw new Refusal(102, "用户不存在");
            return u;
        }
        Map<String, Object> user() { return user("user_id"); }
        int page() { return Math.max(1, (int) num(s("page"), 1)); }
        int size() { return Math.max(1, (int) num(s("page_size"), 15)); }
    }

    static Reply ok(String msg, Object result) { return new Reply(100, msg, result == null ? "" : result); }
    static Reply ok(Object result) { return ok("操作成功", result); }
    static Refusal no(String msg) { return new Refusal(102, msg); }
    static void need(boolean cond, String msg) { if (!cond) throw no(msg); }

    /** Page page of the list, page_size a page, starting at 1; empty past the end. */
    static <T> List<T> page(List<T> all, Req r) {
        int from = (r.page() - 1) * r.size();
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + r.size())));
    }

    /** A new map holding these keys of src, missing ones as "". */
    static Map<String, Object> pick(Map<String, Object> src, String... keys) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : keys) { Object v = src.get(k); m.put(k, v == null ? "" : v); }
        return m;
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
        return m;
    }

    static String str(Map<String, Object> m, String k) { Object v = m.get(k); return v == null ? "" : v.toString(); }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> list(Map<String, Object> m, String k) {
        Object v = m.get(k);
        if (v == null) { v = new ArrayList<Map<String, Object>>(); m.put(k, v); }
        return (List<Map<String, Object>>) v;
    }

    static double num(String s, double dflt) {
        try { return Double.parseDouble(s.trim()); } catch (RuntimeException e) { return dflt; }
    }

    static BigDecimal money(String s) {
        try { return new BigDecimal(s.trim()); } catch (RuntimeException e) { return BigDecimal.ZERO; }
    }

    static BigDecimal money(Map<String, Object> m, String k) { return money(str(m, k)); }

    static String fmt(BigDecimal b) { return b.setScale(2, RoundingMode.HALF_UP).toPlainString(); }

    static BigDecimal round2(BigDecimal b) { return b.setScale(2, RoundingMode.HALF_UP); }

    static String f1(double d) { return String.format(Locale.ROOT, "%.1f", d); }

    static String f2(double d) { return String.format(Locale.ROOT, "%.2f", d); }

    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    static String today() { return new SimpleDateFormat("yyyy-MM-dd").format(new Date()); }

    static boolean isPhone(String s) { return s.matches("1\\d{10}"); }

    static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) { throw new IllegalStateException(e); }
    }
}
