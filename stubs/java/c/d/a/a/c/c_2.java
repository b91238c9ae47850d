package c.d.a.a.c;

import okhttp3.Response;

/**
 * Stand-in for the HTTP helper library's text callback (see README, "Stand-ins under stubs/"):
 * the result is the response body as a string.
 */
public abstract class c_2 extends a_2<String> {

    @Override
    public String f(Response response, int id) throws Exception {
        return response.body().string();
    }
}
