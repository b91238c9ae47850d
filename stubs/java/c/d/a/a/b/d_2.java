package c.d.a.a.b;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * Stand-in for the HTTP helper library's POST form builder (see README, "Stand-ins under
 * stubs/"): c(params) adds form fields, b() ends the building.
 */
public class d_2 extends c_2 {

    public d_2 c(Map<String, String> params) {
        if (params != null) {
            this.params.putAll(params);
        }
        return this;
    }

    public c_2 b() {
        return this;
    }

    @Override
    protected Request request() {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            body.add(param.getKey(), param.getValue());
        }
        return new Request.Builder().url(url).post(body.build()).build();
    }
}
