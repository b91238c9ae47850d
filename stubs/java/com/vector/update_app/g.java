package com.vector.update_app;

/**
 * Stand-in for the app-update library's update callback (see README, "Stand-ins under stubs/"):
 * by default a new version is shown in the update dialog and no new version is passed over.
 */
public class g {

    protected void hasNewApp(d_2 update, f manager) {
        manager.showDialog(update);
    }

    protected void noNewApp(String reason) {
    }
}
