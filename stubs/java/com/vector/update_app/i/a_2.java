package com.vector.update_app.i;

/**
 * Stand-in for the app-update library's error callback (see README, "Stand-ins under stubs/"):
 * a failed download or install is reported here.
 */
public interface a_2 {
    void onException(Exception e);
}
