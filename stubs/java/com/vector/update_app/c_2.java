package com.vector.update_app;

import java.io.File;
import java.util.Map;

/**
 * Stand-in for the app-update library's HTTP interface, under the shortened name its callers use
 * (the library is not served by a registry; see README, "Stand-ins under stubs/"). The app
 * implements it; the library downloads the new version through download.
 */
public interface c_2 {

    /** Text request callback: a error, b the response body. */
    interface a_2 {
        void a(String error);

        void b(String response);
    }

    /** Download callback: d before, b progress (0 to 1, total bytes), c the file, a an error. */
    interface b_2 {
        void a(String error);

        void b(float progress, long total);

        void c(File file);

        void d();
    }

    void asyncGet(String url, Map<String, String> params, a_2 callback);

    void asyncPost(String url, Map<String, String> params, a_2 callback);

    void download(String url, String path, String fileName, b_2 callback);
}
