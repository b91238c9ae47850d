package c.d.a.a.c;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for the HTTP helper library's callback base (see README, "Stand-ins under stubs/"):
 * c before sending, a progress, f reads the body (on OkHttp's thread), e the result, d a
 * failure; g words a failure for the caller.
 */
public abstract class a_2<T> {

    public void c(Request request, int id) {
    }

    public void a(float progress, long total, int id) {
    }

    public abstract T f(Response response, int id) throws Exception;

    public abstract void d(Call call, Response response, Exception e, int id);

    public abstract void e(T response, int id);

    public String g(Exception e, Response response) {
        if (e != null) {
            return e.toString();
        }
        return response == null ? "no response" : "HTTP " + response.code();
    }
}
