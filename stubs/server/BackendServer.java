package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import static server.Api.*;

/**
 * Backend stand-in: a small working replacement for the app's backend server (the host that ApiClient calls,
 * which can't be had here). It answers every path the app calls on a loopback port (127.0.0.1), with the
 * envelope {"code","msg","result"}, every string inside result Base64 of its UTF-8 bytes (the protocol's
 * encoding). Its state lives in memory, seeded at each start from the one data file beside it
 * (stubs/server/data.json); answers are computed from what was stored and sent. It also serves the files it was
 * sent (/files/), HTML pages for the app's WebViews (/page/), placeholder pictures (/img/) and the QR codes it
 * issues. Its console stands in for the SMS gateway: each code it "sends" is printed there.
 * Run alone: mvn -q test-compile exec:java -Dexec.mainClass=server.BackendServer [-Dexec.args=PORT]
 */
public final class BackendServer {
    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    private final Store store;
    private final Map<String, Handler> routes = new HashMap<>();
    private final String base;

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        store = new Store(new String(Files.readAllBytes(dataFile()), StandardCharsets.UTF_8),
                Files.createTempDirectory("ikoyofuel-server-files"));
        AccountApi.register(routes);
        UserApi.register(routes);
        StationApi.register(routes);
        OrderApi.register(routes);
        WalletApi.register(routes);
        MallApi.register(routes);
        ServiceApi.register(routes);
        http.createContext("/", this::serve);
        http.setExecutor(pool);
    }

    /** Starts the stand-in on 127.0.0.1:port (0 = a free port). */
    public static BackendServer start(int port) throws IOException {
        BackendServer s = new BackendServer(port);
        s.http.start();
        return s;
    }

    public String baseUrl() { return base; }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        File[] left = store.files.toFile().listFiles();
        if (left != null) for (File f : left) f.delete();
        store.files.toFile().delete();
    }

    /** The last code the SMS stand-in sent to this phone, or null. */
    public String lastSmsCode(String phone) {
        synchronized (store) { return store.lastCode.get(phone); }
    }

    /** The in-memory state, for tests that need to set a state the app can't reach (e.g. an approval). */
    Store store() { return store; }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        BackendServer s = start(port);
        System.out.println("Backend stand-in listening at " + s.baseUrl() + " (Ctrl-C stops it)");
        Thread.currentThread().join();
    }

    private static Path dataFile() {
        String p = System.getProperty("ikoyofuel.server.data");
        if (p != null) return Paths.get(p);
        Path here = Paths.get("stubs", "server", "data.json");
        if (Files.exists(here)) return here;
        try {  // from target/test-classes back to the project root
            Path cls = Paths.get(BackendServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (Path d = cls; d != null; d = d.getParent()) {
                Path f = d.resolve(here);
                if (Files.exists(f)) return f;
            }
        } catch (Exception ignored) { }
        throw new IllegalStateException("stubs/server/data.json not found; set -Dikoyofuel.server.data=PATH");
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String[] seg = path.replaceAll("^/+|/+$", "").split("/");
            if (seg.length == 2 && seg[0].equals("files")) {
                Path f = store.files.resolve(seg[1]).normalize();
                if (f.startsWith(store.files) && Files.exists(f)) send(ex, 200, type(seg[1]), Files.readAllBytes(f));
                else send(ex, 404, "text/plain", "not found".getBytes());
            } else if (seg.length == 2 && seg[0].equals("img")) {
                send(ex, 200, "image/png", placeholder(seg[1]));
            } else if (seg.length == 3 && seg[0].equals("page")) {
                String html;
                synchronized (store) { html = Pages.render(store, seg[1], URLDecoder.decode(seg[2], "UTF-8")); }
                send(ex, html == null ? 404 : 200, "text/html;charset=utf-8", (html == null ? "<p>页面不存在</p>" : html).getBytes(StandardCharsets.UTF_8));
            } else {
                api(ex, seg[seg.length - 1]);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void api(HttpExchange ex, String method) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        Map<String, String> files = new LinkedHashMap<>();
        query(ex.getRequestURI().getRawQuery(), params);
        byte[] body = ex.getRequestBody().readAllBytes();
        String ctype = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Map<String, Object> env = new LinkedHashMap<>();
        Handler h = routes.get(method);
        int status = 200;
        synchronized (store) {
            try {
                if (ctype.startsWith("multipart/form-data")) multipart(body, ctype, params, files);
                else if (body.length > 0) query(new String(body, StandardCharsets.UTF_8), params);
                if (h == null) { status = 404; throw new Refusal(404, "接口不存在：" + method); }
                Reply r = h.handle(new Req(params, files, store));
                env.put("code", r.code);
                env.put("msg", r.msg);
                env.put("result", encode(r.result));
                for (Map.Entry<String, Object> e : r.root.entrySet()) env.put(e.getKey(), encode(e.getValue()));
            } catch (Refusal e) {
                env.put("code", e.code);
                env.put("msg", e.getMessage());
                env.put("result", "");
            } catch (RuntimeException e) {
                e.printStackTrace();
                env.put("code", 500);
                env.put("msg", "服务器内部错误");
                env.put("result", "");
            }
        }
        send(ex, status, "application/json;charset=utf-8", Json.write(env).getBytes(StandardCharsets.UTF_8));
    }

    private static void query(String q, Map<String, String> into) throws IOException {
        if (q == null || q.isEmpty()) return;
        for (String kv : q.split("&")) {
            int i = kv.indexOf('=');
            if (i < 0) into.put(URLDecoder.decode(kv, "UTF-8"), "");
            else into.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    private static final Pattern NAME = Pattern.compile("(?:^|;)\\s*name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    /** multipart/form-data: text fields into params, file parts stored and put into files as their urls. */
    private void multipart(byte[] body, String ctype, Map<String, String> params, Map<String, String> files) {
        String boundary = ctype.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String all = new String(body, StandardCharsets.ISO_8859_1);
        String delim = "--" + boundary;
        for (String part : all.split(Pattern.quote(delim))) {
            if (part.startsWith("--") || part.trim().isEmpty()) continue;
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h);
            String content = part.substring(h + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            Matcher n = NAME.matcher(head.replace("\r\n", ";"));
            if (!n.find()) continue;
            String name = n.group(1);
            Matcher fn = FILENAME.matcher(head);
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (fn.find()) {
                if (bytes.length == 0) continue;
                try { files.put(name, store.saveFile(fn.group(1), bytes)); }
                catch (IOException e) { throw new IllegalStateException(e); }
            } else {
                params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    /** The protocol's encoding: every string inside result is Base64 of its UTF-8 bytes; "@/" urls point here; null stays null. */
    @SuppressWarnings("unchecked")
    private Object encode(Object v) {
        if (v == null) return null;
        if (v instanceof Map) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet()) m.put(e.getKey(), encode(e.getValue()));
            return m;
        }
        if (v instanceof List) {
            List<Object> l = new ArrayList<>();
            for (Object o : (List<Object>) v) l.add(encode(o));
            return l;
        }
        String s = v.toString();
        if (s.startsWith("@/")) s = base + s.substring(2);
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(body); }
    }

    private static String type(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".txt")) return "text/plain;charset=utf-8";
        return "application/octet-stream";
    }

    // ---- pictures: placeholders and QR codes ----

    /** A plain placeholder picture: one solid shape, its colour taken from the name. */
    private static byte[] placeholder(String name) throws IOException {
        System.setProperty("java.awt.headless", "true");
        BufferedImage img = new BufferedImage(240, 160, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xEEEEEE));
        g.fillRect(0, 0, 240, 160);
        g.setColor(Color.getHSBColor((name.hashCode() & 0xFFFF) / 65536f, 0.6f, 0.8f));
        g.fillRoundRect(40, 30, 160, 100, 24, 24);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /**
     * A QR code picture of content, stored with the served files; its "@/files/..." url. It is drawn with the
     * served com.google.zxing core when that is on the class path; without it the code's text is served instead.
     */
    static String qrImage(Store st, String content) {
        String name = "qr_" + md5(content);
        try {
            Path png = st.files.resolve(name + ".png");
            if (Files.exists(png)) return "@/files/" + name + ".png";
            Class<?> fmt = Class.forName("com.google.zxing.BarcodeFormat");
            Object writer = Class.forName("com.google.zxing.qrcode.QRCodeWriter").getDeclaredConstructor().newInstance();
            Object matrix = writer.getClass().getMethod("encode", String.class, fmt, int.class, int.class)
                    .invoke(writer, content, fmt.getField("QR_CODE").get(null), 300, 300);
            Method get = matrix.getClass().getMethod("get", int.class, int.class);
            BufferedImage img = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 300; x++)
                for (int y = 0; y < 300; y++) img.setRGB(x, y, (Boolean) get.invoke(matrix, x, y) ? 0 : 0xFFFFFF);
            ImageIO.write(img, "png", png.toFile());
            return "@/files/" + name + ".png";
        } catch (ClassNotFoundException e) {
            try { Files.write(st.files.resolve(name + ".txt"), content.getBytes(StandardCharsets.UTF_8)); }
            catch (IOException io) { throw new IllegalStateException(io); }
            return "@/files/" + name + ".txt";
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
