/*
 * Each test runs against a JDK HttpServer on a free loopback port, started before and stopped
 * after every test. Its single handler records the raw query, the Content-Type and the body of the
 * last request into volatile fields. The test thread then checks those fields after calling
 * HttpHelper. Every path answers 200 with a code-100 JSON body, except /broken, which answers 500
 * with a non-JSON body.
 */
package com.albetia.hhbaseutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The HTTP helper against a loopback server: GET query string, multipart POST with a file.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpHelperTest {
    private HttpServer server;
    private String url;
    /**
     * Written on the server's handler thread and read on the test thread, hence volatile.
     */
    private volatile String lastQuery, lastContentType, lastBody;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; backlog 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The raw form keeps percent-encoding, so the test can split on '&' before decoding.
            lastQuery = exchange.getRequestURI().getRawQuery();
            lastContentType = exchange.getRequestHeaders().getFirst("Content-Type");
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                in.transferTo(body);
            }
            lastBody = body.toString(StandardCharsets.UTF_8.name());
            // The reply body's length is sent as the response length on the next line.
            byte[] reply = (exchange.getRequestURI().getPath().equals("/broken") ? "oops" : "{\"code\":100}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/broken") ? 500 : 200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        // Ends in '/', so each test appends only the path.
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void getSendsParamsAsQueryString() throws Exception {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("key_words", "加油 & 洗车");
        params.put("page", "1");
        // LinkedHashMap keeps insertion order, so key_words comes first. The '&' inside the value
        // must arrive encoded, or the split below gives more than two pairs.
        assertEquals("{\"code\":100}", HttpHelper.get(url + "fillingstationlist", params, null, new LinkedHashMap<>()));
        String[] pairs = lastQuery.split("&");
        assertEquals(2, pairs.length);
        assertEquals("key_words=加油 & 洗车", URLDecoder.decode(pairs[0], "UTF-8"));
        assertEquals("page=1", pairs[1]);
    }

    @Test
    public void postSendsMultipartWithFiles() throws Exception {
        File photo = File.createTempFile("card", ".jpg");
        Files.write(photo.toPath(), "JPEGDATA".getBytes(StandardCharsets.UTF_8));
        Map<String, String> params = new LinkedHashMap<>();
        params.put("user_id", "7");
        Map<String, String> files = new LinkedHashMap<>();
        files.put("id_img", photo.getAbsolutePath());

        assertEquals("{\"code\":100}", HttpHelper.post(url + "addusercertinfo", params, files));
        assertTrue(lastContentType.startsWith("multipart/form-data; boundary="));
        // The boundary is everything after the first '=' in the header, e.g. "multipart/form-data;
        // boundary=XYZ" gives "XYZ".
        String boundary = lastContentType.substring(lastContentType.indexOf('=') + 1);
        assertTrue(lastBody.contains("--" + boundary + "\r\nContent-Disposition: form-data; name=\"user_id\""));
        assertTrue(lastBody.contains("\r\n\r\n7\r\n"));
        assertTrue(lastBody.contains("name=\"id_img\"; filename=\"" + photo.getName() + "\""));
        // The file's bytes followed directly by the closing boundary with its trailing "--" show
        // that the file part comes last.
        assertTrue(lastBody.contains("\r\n\r\nJPEGDATA\r\n--" + boundary + "--"));
    }

    @Test
    public void failuresGiveTheFailedEnvelopeOrNothing() throws Exception {
        // A 500 reply yields a JSON envelope with code 100001, not the server's body.
        assertEquals(100001, new org.json.JSONObject(HttpHelper.get(url + "broken", new LinkedHashMap<>(), null, null)).getInt("code"));
        // With the server gone the connection fails, and get returns null.
        server.stop(0);
        assertNull(HttpHelper.get(url + "login", new LinkedHashMap<>(), null, null));
    }
}
