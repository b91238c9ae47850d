package c.d.a.a.b;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for the HTTP helper library's request builder (see README, "Stand-ins under stubs/"):
 * a(url) sets the address; b(callback) sends the request on OkHttp's threads. The callback hears
 * c (before sending), then e (the parsed body) or d (a failure or an HTTP error status), all on
 * the main looper; a file callback also hears a (progress).
 */
public abstract class c_2 {
    protected String url;
    protected final Map<String, String> params = new LinkedHashMap<>();

    public c_2 a(String url) {
        this.url = url;
        return this;
    }

    protected abstract Request request();

    public <T> void b(final c.d.a.a.c.a_2<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        final Request request = request();
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.c(request, 0);
            }
        });
        c.d.a.a.a_2.client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.d(call, null, e, 0);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    final T result = callback.f(response, 0);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.e(result, 0);
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.d(call, response, e, 0);
                        }
                    });
                } finally {
                    response.close();
                }
            }
        });
    }
}
