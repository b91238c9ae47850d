/*
 * Connects the update library's c_2 HTTP interface to a separate request library. asyncGet and
 * asyncPost send the params map to the URL. Each forwards the result of g(e, response) to
 * callback.a from the d override, and the response string to callback.b from the e override.
 * download saves to path/fileName and forwards progress, the c event, the d result and the final
 * File to the b_2 callback.
 */
package com.callalia.ikoyofuel.utils.version;

import android.support.annotation.NonNull;

import c.d.a.a.b.d_2;

import com.vector.update_app.c_2;

import java.io.File;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Http requests used by the app update library.
 */

public class VersionHttpClient implements c_2 {

    /**
     * @param url      get请求地址
     * @param params   get请求参数
     * @param callback 请求回调函数
     */
    public void asyncGet(@NonNull String url, @NonNull Map<String, String> params, @NonNull final c_2.a_2 callback) {
        c.d.a.a.b.c_2 builder = c.d.a.a.a_2.b();
        builder.a(url);
        // The cast assumes b() returns a c.d.a.a.b.a_2 builder; any other type would throw
        // ClassCastException.
        c.d.a.a.b.a_2 getBuilder = (c.d.a.a.b.a_2) builder;
        getBuilder.d(params);
        getBuilder.c().b(new c.d.a.a.c.c_2() {
            @Override
            public void d(Call call, Response response, Exception e, int id) {
                callback.a(g(e, response));
            }

            @Override
            public void e(String response, int id) {
                callback.b(response);
            }
        });
    }

    /**
     * @param url      post请求地址
     * @param params   post请求参数
     * @param callback 请求回调函数
     */
    public void asyncPost(@NonNull String url, @NonNull Map<String, String> params, @NonNull final c_2.a_2 callback) {
        c.d.a.a.b.c_2 builder = c.d.a.a.a_2.h();
        builder.a(url);
        // POST uses the imported d_2 builder type, which is distinct from the GET builder cast
        // above.
        d_2 postBuilder = (d_2) builder;
        postBuilder.c(params);
        postBuilder.b().b(new c.d.a.a.c.c_2() {
            @Override
            public void d(Call call, Response response, Exception e, int id) {
                callback.a(g(e, response));
            }

            @Override
            public void e(String response, int id) {
                callback.b(response);
            }
        });
    }

    /**
     * 下载文件
     *
     * @param url      文件地址
     * @param path     文件存储地址
     * @param fileName 文件名字
     * @param callback 下载回调
     */
    @Override
    public void download(@NonNull String url, @NonNull String path, @NonNull String fileName,
                         @NonNull final c_2.b_2 callback) {
        // Unlike asyncGet, no params are attached; the file is written to the path and fileName
        // given to b_2.
        c.d.a.a.b.c_2 builder = c.d.a.a.a_2.b();
        builder.a(url);
        ((c.d.a.a.b.a_2) builder).c().b(new c.d.a.a.c.b_2(path, fileName) {
            @Override
            public void a(float progress, long total, int id) {
                // Progress and total are passed through unchanged; the request id is dropped.
                callback.b(progress, total);
            }

            @Override
            public void c(Request request, int id) {
                // super.c runs first so the base class still handles the request before callback.d
                // is called.
                super.c(request, id);
                callback.d();
            }

            @Override
            public void d(Call call, Response response, Exception e, int id) {
                callback.a(g(e, response));
            }

            @Override
            public void e(File response, int id) {
                callback.c(response);
            }
        });
    }
}
