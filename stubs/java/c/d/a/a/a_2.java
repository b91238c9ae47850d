package c.d.a.a;

import c.d.a.a.b.c_2;

import okhttp3.OkHttpClient;

/**
 * Stand-in for a small HTTP helper library over OkHttp that the app's update code calls under
 * its shortened names (not served by a registry; see README, "Stand-ins under stubs/"). b()
 * starts a GET request, h() a POST form request; both run on one shared OkHttpClient.
 */
public class a_2 {
    private static OkHttpClient client;

    public static c_2 b() {
        return new c.d.a.a.b.a_2();
    }

    public static c_2 h() {
        return new c.d.a.a.b.d_2();
    }

    public static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }
}
