package com.albetia.hhbaseutils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * HTTP请求：GET把参数放在查询串里，POST用multipart/form-data发送文字参数和文件。
 * 返回响应的文字；服务器回应非2xx时返回code为100001的结果，连不上服务器时返回null。
 */
public class HttpHelper {
    private static final int CONNECT_TIMEOUT = 15000;
    private static final int READ_TIMEOUT = 30000;

    /**
     * GET
     *
     * @param files   不用(GET不带文件)
     * @param headers 请求头，可为null
     */
    public static String get(String url, Map<String, String> params, Map<String, String> files, Map<String, String> headers) {
        try {
            String query = query(params);
            HttpURLConnection connection = open(query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            return read(connection);
        } catch (IOException e) {
            LogUtils.log("HttpHelper", "GET " + url + " failed: " + e);
            return null;
        }
    }

    /**
     * POST multipart/form-data
     *
     * @param files 表单字段名 -> 本地文件路径，可为null
     */
    public static String post(String url, Map<String, String> params, Map<String, String> files) {
        String boundary = "----hh" + System.currentTimeMillis();
        try {
            HttpURLConnection connection = open(url);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            OutputStream out = connection.getOutputStream();
            try {
                if (params != null) {
                    for (Map.Entry<String, String> param : params.entrySet()) {
                        write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + param.getKey()
                                + "\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n"
                                + (param.getValue() == null ? "" : param.getValue()) + "\r\n");
                    }
                }
                if (files != null) {
                    for (Map.Entry<String, String> file : files.entrySet()) {
                        File local = new File(file.getValue());
                        write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + file.getKey()
                                + "\"; filename=\"" + local.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
                        InputStream in = new FileInputStream(local);
                        try {
                            copy(in, out);
                        } finally {
                            in.close();
                        }
                        write(out, "\r\n");
                    }
                }
                write(out, "--" + boundary + "--\r\n");
                out.close();
            } catch (IOException e) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
                connection.disconnect();
                throw e;
            }
            return read(connection);
        } catch (IOException e) {
            LogUtils.log("HttpHelper", "POST " + url + " failed: " + e);
            return null;
        }
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(CONNECT_TIMEOUT);
        connection.setReadTimeout(READ_TIMEOUT);
        return connection;
    }

    private static String query(Map<String, String> params) throws IOException {
        StringBuilder query = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (query.length() > 0) {
                    query.append('&');
                }
                query.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), "UTF-8"));
            }
        }
        return query.toString();
    }

    private static String read(HttpURLConnection connection) throws IOException {
        try {
            int status = connection.getResponseCode();
            if (status < 200 || status > 299) {
                return "{\"code\":100001,\"msg\":\"HTTP " + status + "\",\"result\":\"\"}";
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = connection.getInputStream();
            try {
                copy(in, body);
            } finally {
                in.close();
            }
            return new String(body.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }

    private static void write(OutputStream out, String text) throws IOException {
        out.write(text.getBytes(StandardCharsets.UTF_8));
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int length;
        while ((length = in.read(buffer)) != -1) {
            out.write(buffer, 0, length);
        }
    }
}
