package c.d.a.a.b;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * Stand-in for the HTTP helper library's GET builder (see README, "Stand-ins under stubs/"):
 * d(params) adds query parameters, c() ends the building.
 */
public class a_2 extends c_2 {

    public a_2 d(Map<String, String> params) {
        if (params != null) {
            this.params.putAll(params);
        }
        return this;
    }

    public c_2 c() {
        return this;
    }

    @Override
    protected Request request() {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.addQueryParameter(param.getKey(), param.getValue());
        }
        return new Request.Builder().url(builder.build()).get().build();
    }
}
