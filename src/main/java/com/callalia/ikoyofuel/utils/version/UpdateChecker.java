/*
 * Asks the server for the latest build and starts the update library when it is newer.
 * checkVersion sends the request on a background thread and compares the returned version_num with
 * the installed version code. If the server build is newer, it fills a d_2 with the APK URL, the
 * forced flag, the version name and the change log, then calls startUpdate. The tip flag decides
 * whether a progress dialog and result toasts are shown. Without tip, a failed request instead
 * shows a dialog that can retry the check.
 */
package com.callalia.ikoyofuel.utils.version;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.albetia.hhbaseutils.VersionUtils;
import com.albetia.hhbaseutils.JsonParseUtils;
import com.albetia.hhbaseutils.MessageHelper;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.activity.MainActivity;
import com.callalia.ikoyofuel.api.ApiClient;
import com.callalia.ikoyofuel.api.JsonUtils;
import com.callalia.ikoyofuel.util.DialogUtils;
import com.callalia.ikoyofuel.util.NumberUtils;
import com.vector.update_app.d_2;
import com.vector.update_app.f;
import com.vector.update_app.i.a_2;

import java.util.HashMap;
import java.util.Map;

public class UpdateChecker {
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static UpdateChecker instance;

    public static UpdateChecker getInstance() {
        if (instance == null) {
            instance = new UpdateChecker();
        }
        return instance;
    }


    /**
     * Called from checkVersion's background thread. It passes the activity, an exception handler
     * that only prints, the APK URL, the primary color and a VersionHttpClient to the builder.
     */
    public void startUpdate(final Context context, Activity activity, d_2 result) {
        f.a_2 builder = new f.a_2();
        builder.s(activity);
        builder.b();
        builder.w(false);
        builder.b();
        builder.l(new a_2() {
            @Override
            public void onException(Exception e) {
                e.printStackTrace();
            }
        });
        builder.z(result.getApkFileUrl());
        builder.v(true);
        int color = ContextCompat.getColor(context, R.color.colorPrimary);
        builder.y(color);
        // 自定义Http请求
        builder.u(new VersionHttpClient());
        builder.a().b("", new com.vector.update_app.g(), result);
    }

    public void checkVersion(final Context context, Activity activity, boolean tip) {
        if (tip) {
            MessageHelper.getInstance().showDialogByIdCancelable(context,
                    R.string.checking_version, false);
        }
        new Thread(() -> {
            Map<String, String> params = new HashMap<>();
            // Category "4" is sent with every request.
            params.put("category", "4");
            String jsonString = ApiClient.get("checksoftversion", params);
            int code = JsonUtils.getCode(jsonString);
            // Only code 100 counts as success; any other code, including one from a failed
            // request, takes the error branch.
            if (code == 100) {
                VersionModel versionModel = JsonParseUtils.parseNestedModel("code",
                        "result", VersionModel.class, jsonString, true);

                // The forced-update flag is passed to MainActivity before the versions are
                // compared, so it is set even when the app is already up to date.
                if (context instanceof MainActivity) {
                    ((MainActivity) context).setNeedCheckUpdate(
                            "1".equals(versionModel.getIs_must_update()));
                }

                int currentVersionCode = VersionUtils.getVersionCode(context);
                // A missing or non-numeric version_num becomes 0 and never triggers an update. For
                // example, "37" against installed 36 updates, while "abc" does not.
                int newVersionCode = NumberUtils.parseIntOrDefault(versionModel
                        .getVersion_num(), 0);
                if (newVersionCode > currentVersionCode) {
                    d_2 result = new d_2();
                    result.setApkFileUrl(versionModel.getItunes_url());
                    result.setConstraint("1".equals(versionModel
                            .getIs_must_update()));
                    result.setOnlyWifi(false);
                    result.setUpdate("Yes");
                    result.setNewVersion(versionModel.getVersion_name());
                    result.setUpdateLog(versionModel.getUpdate_content());
                    // The checking dialog is closed on the UI thread before the update library
                    // shows its own UI.
                    if (tip) {
                        activity.runOnUiThread(() -> MessageHelper.getInstance().dismissDialog());
                    }
                    startUpdate(context, activity, result);
                } else {
                    if (tip) {
                        activity.runOnUiThread(() -> {
                            MessageHelper.getInstance().dismissDialog();
                            MessageHelper.getInstance().showToastById(context,
                                    R.string.current_version_is_last);
                        });
                    }
                }
            } else {
                if (tip) {
                    activity.runOnUiThread(() -> {
                        MessageHelper.getInstance().dismissDialog();
                        MessageHelper.getInstance().showToastById(context,
                                R.string.get_data_error);
                    });
                } else {
                    // In silent mode, a failed check offers a dialog. Its positive button calls
                    // checkVersion again with the same arguments, and its negative button does
                    // nothing.
                    activity.runOnUiThread(() -> DialogUtils.showDialogWithStyle(context,
                            context.getString(R.string.networkisnoconnected),
                            (dialog, which) -> {
                                dialog.dismiss();
                                checkVersion(context, activity, tip);
                            }, (dialog, which) -> {
                            }, false, 1));
                }
            }
        }).start();
    }
}
