/*
 * First step of a transfer: the user enters the receiver's mobile number, which is checked locally
 * and then looked up on the server on a worker thread. The lookup stores the parsed receiver in
 * userInfo, which processHandlerMsg reads on what 10. If the audit state is "2" and a payment
 * password is set, step two starts; if the password is not set, the user is asked to set one; in
 * every other case a not-exist toast appears. Step two starts with request code 0 and the password
 * page with 5. When step two returns RESULT_OK, this page finishes with RESULT_OK. Some user types
 * also get a title-bar scan button that opens the capture screen once camera permission is held.
 */
package com.callalia.ikoyofuel.activity.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.albetia.hhbaseutils.FormatUtils;
import com.albetia.hhbaseutils.imp.HHDialogListener;
import com.albetia.hhbaseutils.JsonParseUtils;
import com.albetia.hhbaseutils.MessageHelper;
import com.albetia.hhbaseutils.constants.Permissions;
import com.albetia.hhbaseutils.ui.HHBaseActivity;
import com.albetia.hhbaseutils.manager.TitleBarViewManager;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.api.ApiRequests;
import com.callalia.ikoyofuel.api.JsonUtils;
import com.callalia.ikoyofuel.util.DialogUtils;
import com.callalia.ikoyofuel.util.MessageUtils;
import com.callalia.ikoyofuel.util.UserPrefs;
import com.callalia.ikoyofuel.model.user.UserTransferUserInfoModel;
import com.callalia.ikoyofuel.zxing.CaptureActivity;

/**
 * 用户转账选择用户页面
 */
public class UserTransferStepOneActivity extends HHBaseActivity implements View.OnClickListener {

    private EditText accountInput;
    private TextView nextButton;

    /**
     * Written by the lookup thread and read later by processHandlerMsg and onActivityResult; null
     * until the first lookup completes.
     */
    private UserTransferUserInfoModel userInfo;

    @Override
    public void initListeners() {
        nextButton.setOnClickListener(this);
    }

    @Override
    public void initValues() {
        setTopTitleRes(R.string.transfer_accounts);

        String userType = UserPrefs.getUserType(getPageContext());
        // 部分用户类型支持扫描二维码
        if ("1".equals(userType) || "3".equals(userType) || "5".equals(userType)) {
            TitleBarViewManager pm = (TitleBarViewManager) getPageManager().getTopViewManager();
            pm.getMoreTextView().setCompoundDrawablesWithIntrinsicBounds(R.drawable.schedule_scan_ic, 0, 0, 0);
            pm.getMoreTextView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without camera permission, this press only requests it and does not open the
                    // capture screen.
                    if (hasPermissions(Permissions.cameraPermissions)) {
                        Intent intent = new Intent(getPageContext(), CaptureActivity.class);
                        startActivity(intent);
                    } else {
                        requestAppPermissions(getString(R.string.camera), Permissions.cameraPermissions);
                    }
                }
            });
        }
    }

    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.activity_user_transfer_step_one, null);
        accountInput = findView(view, R.id.et_login_name);
        nextButton = findView(view, R.id.tv_next_step);
        return view;
    }

    /**
     * 验证转账账号
     */
    private void verifyTransferAccount() {
        // Checks run in order on the trimmed text: empty, not a mobile number, then equal to the
        // stored login_name. Each failure shows its own toast and returns before any request is
        // made.
        String account = accountInput.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            MessageHelper.getInstance().showToast(getPageContext(), getString(R.string.open_errorStr) + getString(R.string.mobile_phone_number));
            return;
        }
        if (!FormatUtils.isMobileNumber(account)) {
            MessageHelper.getInstance().showToast(getPageContext(), getString(R.string.enter_correct_mobile_phone_number));
            return;
        }
        if (account.equals(UserPrefs.getValue(getPageContext(), "login_name"))) {
            MessageHelper.getInstance().showToastById(getPageContext(), R.string.switch_account_number_err);
            return;
        }

        final String uid = UserPrefs.getUserId(getPageContext());
        MessageHelper.getInstance().showDialogById(getPageContext(), R.string.loading_text);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String json = ApiRequests.getTransferUserInfo(uid,account,"");
                // userInfo is parsed before the code is checked, so it is replaced whatever code
                // the lookup returns.
                userInfo = JsonParseUtils.parseModel(UserTransferUserInfoModel.class, json);
                int code = JsonUtils.getCode(json);
                String msg = MessageUtils.parseMessage(json);
                // A code of 100 sends what 10 with no data; the handler reads the result from
                // userInfo instead.
                if (code == 100) {
                    sendMessageWhat(10);
                } else {
                    MessageUtils.postMessage(getHandler(), code, msg);
                }
            }
        }).start();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 判断结果码是否为成功结果码
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0:
                    // Request code 0 is step two; its RESULT_OK is passed on to this page's
                    // caller, and this page closes.
                    setResult(Activity.RESULT_OK);
                    finish();
                    break;
                case 5:
                    // Request code 5 is the pay password page; the held userInfo is marked as
                    // having a payment password.
                    userInfo.setIs_set_pay_pwd("1");
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_next_step) {
            // 验证转账用户
            verifyTransferAccount();
        }
    }

    @Override
    public void processHandlerMsg(Message msg) {
        // Dismissed for every message, matching the dialog shown before the lookup started.
        MessageHelper.getInstance().dismissDialog();
        switch (msg.what) {
            case 10:
                if ("2".equals(userInfo.getAudit_state())) {
                    if ("1".equals(userInfo.getIs_set_pay_pwd())) {
                        Intent intent = new Intent(getPageContext(), UserTransferStepTwoActivity.class);
                        // The whole userInfo goes to step two under the "model" key.
                        intent.putExtra("model", userInfo);
                        startActivityForResult(intent, 0);
                    } else {
                        DialogUtils.showConfirmDialog(getPageContext(), getString(R.string.user_trans_set_pat_pwd), new HHDialogListener() {


                            @Override
                            public void onClick(Dialog dialog, View v) {
                                dialog.dismiss();
                                Intent intent = new Intent(getPageContext(), UserSettingPayPwdActivity.class);
                                startActivityForResult(intent, 5);
                            }
                        }, new HHDialogListener() {


                            @Override
                            public void onClick(Dialog dialog, View v) {
                                dialog.dismiss();
                            }
                        }, true);
                    }
                } else {
                    MessageHelper.getInstance().showToastById(getPageContext(), R.string.user_not_exist_note);
                }
                break;
            case 100:
                // An arg1 of -1 shows the no_message string; otherwise obj is shown as text.
                if (msg.arg1 != -1) {
                    MessageHelper.getInstance().showToast(getPageContext(), msg.obj.toString());
                } else {
                    MessageHelper.getInstance().showToastById(getPageContext(), R.string.no_message);
                }
                break;
        }
    }
}
