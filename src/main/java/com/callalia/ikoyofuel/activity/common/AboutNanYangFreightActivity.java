/*
 * Shows the app's about screen: the installed version, a protocol text with clickable links, and
 * entries for an update check, a help page, sharing the app and cancelling the account. Network
 * calls run on worker threads that store their results in the fields protocolList and shareInfo
 * and then post a handler message; processHandlerMsg reads those fields back on the handler thread
 * to update views or start the share. Sharing is fetched lazily and cached, so only the first
 * successful tap needs a round trip. The view fields bound in initView are used by initListeners
 * and initValues, so both depend on initView having run first.
 */
package com.callalia.ikoyofuel.activity.common;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Message;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.albetia.hhbaseutils.VersionUtils;
import com.albetia.hhbaseutils.JsonParseUtils;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.model.HHShareModel;
import com.albetia.hhbaseutils.MessageHelper;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;
import com.albetia.hhbaseutils.share.ShareHelper;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.activity.ApplyCancelAccountActivity;
import com.callalia.ikoyofuel.activity.WebViewHelperActivity;
import com.callalia.ikoyofuel.api.ApiRequests;
import com.callalia.ikoyofuel.api.JsonUtils;
import com.callalia.ikoyofuel.util.CommonUtils;
import com.callalia.ikoyofuel.util.MessageUtils;
import com.callalia.ikoyofuel.util.UserPrefs;
import com.callalia.ikoyofuel.model.PlatformProtocolInfo;
import com.callalia.ikoyofuel.model.common.ShareModel;
import com.callalia.ikoyofuel.utils.version.UpdateChecker;

import java.util.List;

public class AboutNanYangFreightActivity extends HHBaseDataActivity implements View.OnClickListener {

    /**
     * Bound once in initView; versionView is the tappable update-check entry and versionLabel only
     * displays the version string.
     */
    private TextView versionView, versionLabel, helpView, shareView, protocolText, cancelAccountView;
    /**
     * Null until loadShareInfo succeeds; once set, it is reused by every later share tap.
     */
    private ShareModel shareInfo;
    /**
     * Written on the worker thread in loadProtocols and read in processHandlerMsg case 1, after
     * the handler message has been posted.
     */
    private List<PlatformProtocolInfo> protocolList;

    /**
     * Fetches the protocol list for the current user on a background thread and posts what 1 only
     * when the response code is 100. For any other code nothing is posted, so the protocol text
     * keeps whatever the layout gives it.
     */
    private void loadProtocols() {
        new Thread(() -> {
            String result = ApiRequests.getPlatformProtocolList("0", UserPrefs.getUserId(getPageContext()));
            int code = JsonUtils.getCode(result);
            MessageUtils.parseMessage(result);
            if (code == 100) {
                protocolList = JsonParseUtils.parseList(PlatformProtocolInfo.class, result);
                sendMessageWhat(1);
            }
        }).start();
    }

    /**
     * 分享程序
     */
    private void shareApp() {
        // Must only run once shareInfo is set: onClick checks it first, and processHandlerMsg case
        // 0 is posted only after it has been assigned.
        HHShareModel share = new HHShareModel();
        share.setTitle(shareInfo.getShare_title());
        share.setDescription(shareInfo.getShare_content());
        Bitmap imageBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
        // The launcher icon is attached as the thumbnail only if it decodes; otherwise the share
        // goes out without one.
        if (imageBitmap != null) {
            share.setThumpBitmap(imageBitmap);
        }
        share.setImageUrl("");
        share.setLinkUrl(shareInfo.getShare_url());
        ShareHelper.getInstance().share(AboutNanYangFreightActivity.this, share);
    }

    /**
     * 获取分享信息
     */
    private void loadShareInfo() {
        // The user id is read on the calling thread, before the worker starts, and is captured by
        // the Runnable.
        String userId = UserPrefs.getUserId(getPageContext());
        new Thread(new Runnable() {

            @Override
            public void run() {

                // 访问网络，获取json
                String json = ApiRequests.getShareAddress(userId);


                // 解析json
                int code = JsonUtils.getCode(json);
                String message = MessageUtils.parseMessage(json);
                if (code == 100) {
                    // The model is stored before message 0 is sent, so shareApp sees it when the
                    // handler runs.
                    shareInfo = JsonParseUtils.parseNestedModel("code", "result", ShareModel.class, json, true);
                    Message msg = obtainMessage2();
                    msg.what = 0;
                    sendHandlerMessage(msg);
                } else {
                    // Failures leave shareInfo null, so the next share tap fetches again.
                    MessageUtils.postMessage(getHandler(), code, message);
                }
            }
        }).start();
    }

    @Override
    public void initListeners() {
        versionView.setOnClickListener(this);
        helpView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        cancelAccountView.setOnClickListener(this);
    }

    @Override
    public boolean initOnCreate() {
        setTopTitleRes(R.string.about_nan_yang_freight);
        // The page is marked loaded at once because its content is mostly static; the protocol
        // list fills in later without blocking the page.
        changeLoadState(HHLoadState.SUCCESS);
        return true;
    }

    @Override
    public void initValues() {
        loadProtocols();
        //将高光色设为透明,避免点击链接时高光
        protocolText.setHighlightColor(Color.TRANSPARENT);
        // 设置可点击TextView
        protocolText.setMovementMethod(LinkMovementMethod.getInstance());
        // 设置当前版本号
        versionLabel.setText(getPageContext().getString(R.string.version_label) + VersionUtils.getVersionName(getPageContext()));
    }

    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.activity_about_nan_yang_freight, null);
        versionView = findView(view, R.id.tv_about_nan_yang_freight_version);
        versionLabel = findView(view, R.id.tv_about_nan_yang_freight_version_label);
        helpView = findView(view, R.id.tv_about_nan_yang_freight_help);
        shareView = findView(view, R.id.tv_about_nan_yang_freight_share);
        protocolText = findView(view, R.id.tv_about_nan_yang_freight_protocol);
        cancelAccountView = view.findViewById(R.id.tv_cancel_account);
        return view;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.tv_about_nan_yang_freight_version:
                // Starts a version check from this screen, passing true as the last argument.
                UpdateChecker.getInstance().checkVersion(getPageContext(), this, true);
                break;
            case R.id.tv_about_nan_yang_freight_help:
                intent = new Intent(getPageContext(), WebViewHelperActivity.class);
                intent.putExtra("title", getString(R.string.about_nan_yang_freight));
                // Opens the shared web view screen with this page's title and a fixed helper id.
                intent.putExtra("helper_id", "3");
                startActivity(intent);
                break;
            case R.id.tv_about_nan_yang_freight_share:
                // 当没有分享信息时先获取
                if (shareInfo != null) {
                    shareApp();
                } else {
                    loadShareInfo();
                }
                break;
            case R.id.tv_cancel_account:
                //跳转到注销账号页面
                startActivity(new Intent(getPageContext(), ApplyCancelAccountActivity.class));
                break;
        }

    }

    @Override
    public void onPageLoad() {

    }

    @Override
    public void processHandlerMsg(Message msg) {
        // Any dialog is dismissed before each message is handled, whatever its type.
        MessageHelper.getInstance().dismissDialog();
        switch (msg.what) {
            case 0://分享
                shareApp();
                break;
            case 1:
                // Builds the linked protocol text from the list fetched in loadProtocols, with an
                // empty string as the third argument.
                protocolText.setText(CommonUtils.buildProtocolText(getPageContext(), protocolList, ""));
                break;
            // Shows msg.obj as a toast, or the generic server-error string when arg1 is -1.
            case 100:

                if (msg.arg1 != -1) {
                    MessageHelper.getInstance().showToast(getPageContext(), (String) msg.obj);
                } else {
                    MessageHelper.getInstance().showToastById(getPageContext(), R.string.server_error);
                }
                break;
        }
    }

}
