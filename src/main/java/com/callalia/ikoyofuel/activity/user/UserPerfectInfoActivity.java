/*
 * Runs an identity-card certification page: worker threads fetch the protocol list, the existing
 * certification record and a tips text, and each posts a Message that processHandlerMsg turns into
 * load states and views. The user photographs the front and back of the card through
 * CameraActivity. The front photo is sent for recognition, which fills realName and idCardNum,
 * while the back photo is only shown. Submitting validates the images and the agreement box, then
 * posts these fields together with token and userType. These fields are shared between the UI
 * thread and the worker threads that assign them, and certInfo's audit state decides how back
 * navigation and the submit type behave.
 */
package com.callalia.ikoyofuel.activity.user;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.albetia.hhbaseutils.JsonParseUtils;
import com.albetia.hhbaseutils.MessageHelper;
import com.albetia.hhbaseutils.imp.HHDialogListener;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;
import com.albetia.hhbaseutils.manager.TitleBarViewManager;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.api.ApiRequests;
import com.callalia.ikoyofuel.api.JsonUtils;
import com.callalia.ikoyofuel.util.CommonUtils;
import com.callalia.ikoyofuel.util.DialogUtils;
import com.callalia.ikoyofuel.util.MessageUtils;
import com.callalia.ikoyofuel.util.NumberUtils;
import com.callalia.ikoyofuel.util.UserPrefs;
import com.callalia.ikoyofuel.image.ImageLoader;
import com.callalia.ikoyofuel.model.PlatformProtocolInfo;
import com.callalia.ikoyofuel.model.user.UserCertInfoModel;

import java.io.File;
import java.util.List;

public class UserPerfectInfoActivity extends HHBaseDataActivity implements OnClickListener {

    private ImageView frontImageView;

    private ImageView backImageView;

    /**
     * User id read from UserPrefs in both branches of initOnCreate; it is sent with the cert info
     * request and with the submission.
     */
    private String token;

    /**
     * Stays null until the load finishes; it becomes an empty model on code 101 or on a
     * non-failure protocol error. An audit state of "2" changes back handling, the submit type and
     * the layout.
     */
    private UserCertInfoModel certInfo;

    private CheckBox agreementCheckBox;

    private LinearLayout frontLayout;
    private LinearLayout backLayout;

    /**
     * Copied from certInfo in bindCertInfo and replaced with "1" when it parses to 0.
     */
    private String userType;

    private TextView nameNumberText;

    /**
     * Set from certInfo on bind, then overwritten by a successful front-card recognition; this
     * value is the one submitted.
     */
    private String realName;

    private String idCardNum;

    private TextView tipsText;

    private TextView protocolText;

    private TextView noPassReasonText;

    /**
     * Local path of a newly captured back photo; when empty, validation accepts the stored back
     * image URL instead.
     */
    private String backImagePath;

    /**
     * Set only by a successful recognition of the front photo; when empty, validation falls back
     * to the stored front image URL.
     */
    private String frontImagePath;

    private List<PlatformProtocolInfo> protocolList;

    /**
     * Read from the int extra "mark", defaulting to 0; the value 3 picks another title and keeps
     * the card sections visible for an approved record.
     */
    private int pageMode;

    private TextView submitFirstView;

    private TextView submitView;

    @Override
    public boolean initOnCreate() {
        pageMode = getIntent().getIntExtra("mark", 0);
        if (3 == pageMode) {
            setTopTitleRes(2131756382);
            token = UserPrefs.getUserId(getPageContext());
        } else {
            setTopTitleRes(2131755948);
            token = UserPrefs.getUserId(getPageContext());
        }
        return false;
    }

    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), 2131492949, null);
        noPassReasonText = view.findViewById(R.id.tv_aupi_no_pass_reason);
        tipsText = findView(view, R.id.tv_aupi_tips);
        submitFirstView = findView(view, R.id.tv_aupi_submit_first);
        submitView = findView(view, R.id.tv_aupi_submit);
        frontImageView = findView(view, R.id.iv_aupi_front_card);
        backImageView = findView(view, R.id.iv_aupi_back_card);
        nameNumberText = findView(view, R.id.tv_aupi_name_number);
        agreementCheckBox = findView(view, R.id.cb_aupi_agreement);
        protocolText = findView(view, R.id.tv_aupi_protocol);
        frontLayout = view.findViewById(R.id.ll_front_layout);
        backLayout = view.findViewById(R.id.ll_back_layout);
        return view;
    }

    @Override
    public void initValues() {
        // 初始化协议
        protocolText.setText(CommonUtils.buildProtocolText(getPageContext(), protocolList,
                getString(2131756095)));
        protocolText.setHighlightColor(Color.TRANSPARENT);
        protocolText.setMovementMethod(LinkMovementMethod.getInstance());

        loadTips();

        TitleBarViewManager titleBarViewManager = (TitleBarViewManager) getPageManager().getTopViewManager();
        // 点击事件
        titleBarViewManager.getBackTextView().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (certInfo != null && !"2".equals(certInfo.getAudit_state())) {
                    showExitDialog();
                } else {
                    finish();
                }
            }
        });

    }

    @Override
    public void initListeners() {
        frontImageView.setOnClickListener(this);
        backImageView.setOnClickListener(this);
        submitFirstView.setOnClickListener(this);
        submitView.setOnClickListener(this);
    }

    @Override
    public void onPageLoad() {
        loadCertInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_aupi_front_card:

                // The photo is written to a fixed file in the app files dir. Request code 0
                // matches onActivityResult, and 10 is the code that onRequestPermissionsResult
                // answers by clicking this view again.
                CameraActivity.jumpToActivity(this,
                        new File(getPageContext().getFilesDir(), "idCardFront.jpg").getAbsolutePath(), "IDCardFront", 0,
                        10);
                break;
            case R.id.iv_aupi_back_card:

                // Same pattern for the back side: fixed file idCardBack.jpg, result code 1, and
                // permission code 11.
                CameraActivity.jumpToActivity(this,
                        new File(getPageContext().getFilesDir(), "idCardBack.jpg").getAbsolutePath(), "IDCardBack", 1,
                        11);
                break;
            case R.id.tv_aupi_submit_first:
                // This button always submits with type "1".
                if (validateInput()) {
                    submit("1");
                }
                break;
            case R.id.tv_aupi_submit:
                if (validateInput()) {

                    // An approved record (audit state "2") submits type "0"; anything else,
                    // including an empty model, submits "1".
                    if (certInfo != null && "2".equals(certInfo.getAudit_state())) {
                        submit("0");
                    } else {
                        submit("1");
                    }
                }
                break;

            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled capture leaves the earlier paths and images untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    // The front path is not stored here. It is assigned only when recognition
                    // succeeds, so a failed recognition keeps the previous front image for
                    // validation.
                    String idCardFrontPath = new File(getPageContext().getFilesDir(), "idCardFront.jpg").getAbsolutePath();
                    recognizeIdCard(idCardFrontPath);
                    break;
                case 1:
                    backImagePath = new File(getPageContext().getFilesDir(), "idCardBack.jpg").getAbsolutePath();
                    // Memory and disk caches are skipped because every capture reuses the same
                    // file name, so a cached bitmap would show the previous photo.
                    Glide.with(getPageContext()).load(backImagePath).asBitmap().skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE).error(2131230914).into(backImageView);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving with any loaded record that is not approved asks for confirmation first; a null
        // certInfo, meaning not loaded yet, exits directly.
        if (certInfo != null && !"2".equals(certInfo.getAudit_state())) {
            showExitDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 10:
            case 11:
            case 12:
            case 13:
                // The first denied grant ends handling with no retry. The toast appears unless the
                // rationale should be shown for both storage and camera. Codes 12 and 13 pass the
                // loop but trigger no click.
                for (int index = 0; index < grantResults.length; index++) {
                    if (grantResults[index] == PackageManager.PERMISSION_DENIED) {
                        if (!(ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE) && ActivityCompat
                                .shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA))) {
                            MessageHelper.getInstance().showToastById(getPageContext(),
                                    2131755972);
                        }
                        return;
                    }
                }
                // 权限全部通过后重新触发对应的拍照入口
                if (requestCode == 10) {
                    // Re-clicking the view reruns the camera launch now that every requested
                    // permission is granted.
                    frontImageView.performClick();

                } else if (requestCode == 11) {
                    backImageView.performClick();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 提交
     */
    private void submit(final String submitType) {
        // A non-cancelable progress dialog; processHandlerMsg dismisses it on whichever message
        // arrives next.
        MessageHelper.getInstance().showDialogCancelable(getPageContext(), getString(2131755956),
                false);
        new Thread() {

            @Override
            public void run() {
                // The network call runs off the UI thread and reads the shared fields as they are
                // at this moment.
                String json = ApiRequests.addUserCert(submitType, realName, idCardNum, token, userType, frontImagePath, backImagePath);
                int code = JsonUtils.getCode(json);
                String msg = MessageUtils.parseMessage(json);
                // Only code 100 counts as success, and it carries the server message to handler
                // case 0. Every other code goes through MessageUtils.postMessage.
                if (code == 100) {
                    Message message = getHandler().obtainMessage();
                    message.what = 0;
                    message.obj = msg;
                    sendHandlerMessage(message);

                } else {
                    MessageUtils.postMessage(getHandler(), code, msg);
                }
            }
        }.start();

    }

    /**
     * 验证输入
     */
    private boolean validateInput() {
        // Each side passes with either a new local photo or an image URL stored on the record. For
        // example, a record with a stored front URL and no new capture passes the first check.
        if (TextUtils.isEmpty(frontImagePath) && TextUtils.isEmpty(certInfo.getId_card_img())) {
            MessageHelper.getInstance().showToast(getPageContext(), getString(2131756031));
            return false;
        }
        if (TextUtils.isEmpty(backImagePath) && TextUtils.isEmpty(certInfo.getId_card_back_img())) {
            MessageHelper.getInstance().showToast(getPageContext(), getString(2131756028));
            return false;
        }
        if (!agreementCheckBox.isChecked()) {
            MessageHelper.getInstance().showToast(getPageContext(), getString(2131755682));
            return false;
        }
        return true;
    }

    /**
     * 加载认证信息
     */
    private void loadCertInfo() {
        new Thread() {
            @Override
            public void run() {
                // The protocol list is fetched first, and the cert info is requested only if it
                // returns 100. Otherwise handler case 5 decides the page state without any record.
                String json = ApiRequests.getPlatformProtocolList("2", UserPrefs.getUserId(getPageContext()));
                int code = JsonUtils.getCode(json);
                if (code == 100) {
                    protocolList = JsonParseUtils.parseList(PlatformProtocolInfo.class, json);
                    String json1 = ApiRequests.getUserCertInfo(token);
                    code = JsonUtils.getCode(json1);
                    String msg = MessageUtils.parseMessage(json1);
                    // The model is parsed whatever the code is; processHandlerMsg decides from
                    // arg1 whether to bind it.
                    certInfo = JsonParseUtils.parseModel(UserCertInfoModel.class, json1);
                    Message message = getHandler().obtainMessage();
                    message.what = 1;
                    message.obj = msg;
                    message.arg1 = code;
                    sendHandlerMessage(message);
                } else {
                    Message message = obtainMessage2();
                    message.what = 5;
                    message.arg1 = code;
                    sendHandlerMessage(message);
                }
            }
        }.start();
    }

    /**
     * 加载提示信息
     */
    private void loadTips() {
        new Thread(() -> {
            String json = ApiRequests.getSystemTips("3");
            int code = JsonUtils.getCode(json);
            if (code == 100) {
                // The tips text sits under result.tips. Non-100 codes post nothing, so the tips
                // view keeps its layout text.
                String tips = JsonUtils.getNestedDecodedString(json, "result", "tips");
                Message message = obtainMessage2();
                message.what = 2;
                message.obj = tips;
                sendHandlerMessage(message);
            }
        }).start();
    }

    @Override
    public void processHandlerMsg(Message msg) {
        // Every incoming message dismisses any progress dialog first, whichever request started
        // it.
        MessageHelper.getInstance().dismissDialog();
        switch (msg.what) {
            case 0:
                MessageHelper.getInstance().showToast(getPageContext(), (String) msg.obj);
                // RESULT_OK tells the caller that the submission was accepted before this page
                // closes.
                this.setResult(RESULT_OK);
                this.finish();
                break;
            case 1:
                switch (msg.arg1) {
                    case 100:
                        changeLoadState(HHLoadState.SUCCESS);
                        bindCertInfo();
                        break;
                    case 101:
                        // Code 101 is treated as "no record yet": an empty model lets the page
                        // show and be submitted, and bindCertInfo is skipped.
                        certInfo = new UserCertInfoModel();
                        changeLoadState(HHLoadState.SUCCESS);
                        break;
                    // Only -1 and 100001 show the failed state; any other unlisted code shows the
                    // no-data state.
                    case -1:
                    case 100001:
                        changeLoadState(HHLoadState.FAILED);
                        break;
                    default:
                        changeLoadState(HHLoadState.NODATA);
                        break;
                }

                break;
            case 2:
                tipsText.setText(msg.obj.toString());
                break;
            case 3:
                // Shows the recognised front photo from its local file, with caches skipped for
                // the same reason as the back photo, and displays the recognised name and number
                // through one format string.
                Glide.with(getPageContext()).load(frontImagePath).asBitmap().skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE).error(2131230914).into(frontImageView);

                nameNumberText.setVisibility(View.VISIBLE);
                nameNumberText.setText(String.format(getString(2131755460), realName, idCardNum));

                break;
            // The protocol request failed. Only -1 and 100001 show failure; other codes still show
            // the page, with an empty certInfo model.
            case 5:
                switch (msg.arg1) {
                    case -1:
                    case 100001:
                        changeLoadState(HHLoadState.FAILED);
                        break;

                    default:
                        certInfo = new UserCertInfoModel();
                        changeLoadState(HHLoadState.SUCCESS);
                        break;
                }

                break;
            case 100:

                // An arg1 of -1 shows a fixed resource message instead of the server text in
                // msg.obj.
                if (msg.arg1 != -1) {
                    MessageHelper.getInstance().showToast(getPageContext(), (String) msg.obj);
                } else {
                    MessageHelper.getInstance().showToastById(getPageContext(), 2131755611);
                }

                break;
            default:
                break;
        }
    }

    /**
     * 绑定用户认证信息
     */
    private void bindCertInfo() {
        // 认证状态为审核通过
        if ("2".equals(certInfo.getAudit_state())) {
            // 如果是3进来的，走以下代码
            if (3 == pageMode) {
                // When an approved record is opened in mode 3, the card sections stay visible and
                // the submit button reuses the mode-3 title resource.
                backLayout.setVisibility(View.VISIBLE);
                frontLayout.setVisibility(View.VISIBLE);
                tipsText.setVisibility(View.VISIBLE);
                submitView.setText(2131756382);
            } else {
                // When an approved record is opened in any other mode, the card sections and tips
                // are hidden and both image views are disabled, so no new capture can start.
                backLayout.setVisibility(View.GONE);
                frontLayout.setVisibility(View.GONE);
                tipsText.setVisibility(View.GONE);
                frontImageView.setEnabled(false);
                backImageView.setEnabled(false);
            }
        } else {
            backLayout.setVisibility(View.VISIBLE);
            frontLayout.setVisibility(View.VISIBLE);
            tipsText.setVisibility(View.VISIBLE);
        }
        userType = certInfo.getUser_type();
        // For example, "0" or a value that parses to the default 0 becomes "1", while "2" is kept.
        int i = NumberUtils.parseIntOrDefault(userType, 0);
        if (i == 0)
            userType = "1";
        realName = certInfo.getReal_name();
        idCardNum = certInfo.getId_card_num();
        // The rejection reason is shown only when it is non-empty; otherwise the view is hidden so
        // an earlier text cannot stay visible.
        if (!TextUtils.isEmpty(certInfo.getNo_pass_reason())) {
            noPassReasonText.setVisibility(View.VISIBLE);
            noPassReasonText.setText(String.format(getString(2131755867), certInfo.getNo_pass_reason()));
        } else {
            noPassReasonText.setVisibility(View.GONE);
        }
        // 加载图像
        if (!TextUtils.isEmpty(certInfo.getId_card_img())) {
            // Stored images are loaded only when their URL is non-empty; a later capture replaces
            // what these views show.
            ImageLoader.getInstance().loadImage(getPageContext(), 2131230914, certInfo.getId_card_img(),
                    frontImageView);
        }
        if (!TextUtils.isEmpty(certInfo.getId_card_back_img())) {
            ImageLoader.getInstance().loadImage(getPageContext(), 2131230914, certInfo.getId_card_back_img(),
                    backImageView);
        }

    }

    /**
     * 识别身份证
     */
    private void recognizeIdCard(final String imagePath) {
        // This dialog is dismissed by handler case 3 on success or by the message that postMessage
        // sends on failure.
        MessageHelper.getInstance().showDialogByIdCancelable(getPageContext(), 2131756632, false);
        new Thread(() -> {
            String json = ApiRequests.recognizeIdCard("0", imagePath);
            int code = JsonUtils.getCode(json);
            String msg = MessageUtils.parseMessage(json);
            if (100 == code) {
                // These assignments happen on the worker thread before message 3 is sent, so the
                // handler reads the new values.
                frontImagePath = imagePath;
                realName = JsonUtils.getNestedDecodedString(json, "result", "id_name");
                idCardNum = JsonUtils.getNestedDecodedString(json, "result", "id_num");
                sendMessageWhat(3);
            } else {
                // On failure, frontImagePath, realName and idCardNum keep their previous values.
                MessageUtils.postMessage(getHandler(), code, msg);
            }
        }).start();
    }

    /**
     * 显示退出对话框
     */
    private void showExitDialog() {
        // Confirming dismisses the dialog and closes the page; cancelling only dismisses the
        // dialog.
        DialogUtils.showConfirmDialog(getPageContext(), getString(2131756251), new HHDialogListener() {
            @Override
            public void onClick(Dialog dialog, View v) {
                dialog.dismiss();
                finish();
            }
        }, new HHDialogListener() {
            @Override
            public void onClick(Dialog dialog, View v) {
                dialog.dismiss();
            }
        }, true);
    }

}
