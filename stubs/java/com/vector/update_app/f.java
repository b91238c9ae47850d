package com.vector.update_app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Stand-in for the app-update library's manager and its builder (a_2), under the shortened names
 * its callers use (see README, "Stand-ins under stubs/"). b(folder, callback, update) shows the
 * update dialog on the activity when update says a new version is there, else tells the callback
 * there is none. The dialog's "update" downloads the apk file through the app's HTTP interface
 * into the folder (empty: the app's cache folder) and opens it for installing; a forced update
 * (constraint) has no "later" button and cannot be cancelled.
 */
public class f {

    public static class a_2 {
        private Activity activity;
        private c_2 httpManager;
        private com.vector.update_app.i.a_2 exceptionCallback;
        private String updateUrl;
        private boolean showIgnoreVersion = true;
        private boolean post;
        private boolean dismissNotificationProgress;
        private int themeColor;

        public a_2 s(Activity activity) {
            this.activity = activity;
            return this;
        }

        /** No progress notification while downloading (this stand-in posts none). */
        public a_2 b() {
            dismissNotificationProgress = true;
            return this;
        }

        /** Whether an "ignore this version" choice is offered; kept only, none is offered. */
        public a_2 w(boolean showIgnoreVersion) {
            this.showIgnoreVersion = showIgnoreVersion;
            return this;
        }

        public a_2 l(com.vector.update_app.i.a_2 exceptionCallback) {
            this.exceptionCallback = exceptionCallback;
            return this;
        }

        /** The address to ask for update information; kept only, the caller hands it over. */
        public a_2 z(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        /** Whether update information is asked for by POST; kept only. */
        public a_2 v(boolean post) {
            this.post = post;
            return this;
        }

        /** The colour of the dialog's buttons. */
        public a_2 y(int themeColor) {
            this.themeColor = themeColor;
            return this;
        }

        public a_2 u(c_2 httpManager) {
            this.httpManager = httpManager;
            return this;
        }

        public f a() {
            return new f(this);
        }
    }

    private final a_2 settings;
    private String folder;

    private f(a_2 settings) {
        this.settings = settings;
    }

    /** May be called off the main thread; the dialog is shown on the activity's. */
    public void b(String folder, final g callback, final d_2 update) {
        this.folder = folder;
        settings.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (update != null && update.isUpdate()) {
                    callback.hasNewApp(update, f.this);
                } else {
                    callback.noNewApp("no new version");
                }
            }
        });
    }

    void showDialog(final d_2 update) {
        AlertDialog.Builder builder = new AlertDialog.Builder(settings.activity)
                .setTitle("发现新版本 " + update.getNewVersion())
                .setMessage(update.getUpdateLog())
                .setCancelable(!update.isConstraint())
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(update);
                    }
                });
        if (!update.isConstraint()) {
            builder.setNegativeButton("以后再说", null);
        }
        AlertDialog dialog = builder.show();
        if (settings.themeColor != 0) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(settings.themeColor);
            if (!update.isConstraint()) {
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(settings.themeColor);
            }
        }
    }

    private void download(d_2 update) {
        final Activity activity = settings.activity;
        String url = update.getApkFileUrl();
        String dir = folder == null || folder.isEmpty()
                ? new File(activity.getCacheDir(), "update").getAbsolutePath() : folder;
        String name = Uri.parse(url).getLastPathSegment();
        if (name == null || name.isEmpty()) {
            name = "update.apk";
        }
        settings.httpManager.download(url, dir, name, new c_2.b_2() {
            @Override
            public void d() {
            }

            @Override
            public void b(float progress, long total) {
            }

            @Override
            public void c(File file) {
                Intent install = new Intent(Intent.ACTION_VIEW);
                install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    activity.startActivity(install);
                } catch (RuntimeException e) {
                    fail(e);
                }
            }

            @Override
            public void a(String error) {
                fail(new Exception(error));
            }
        });
    }

    private void fail(Exception e) {
        if (settings.exceptionCallback != null) {
            settings.exceptionCallback.onException(e);
        }
    }
}
