/*
 * Second login step, opened by UserLoginActivity when account login returns 107. It shows the
 * phone number passed as "tel", lets the user request an SMS code, and submits the number and code
 * to loginByVerifyCode. Both requests run on background threads and report back through
 * processHandlerMsg: what 0 means the code was sent and starts a 120 countdown on the resend
 * button, what 1 means login succeeded, and any other message is a failure. On success the
 * LoginModel is saved through UserPrefs and UserPerfectInfoActivity is started for audit state "0"
 * or "3". ActivityManager.finishTopActivities(2) is then called and this screen finishes.
 */
package com.callalia.ikoyofuel.activity.user;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.albetia.hhbaseutils.ActivityManager;
import com.albetia.hhbaseutils.FormatUtils;
import com.albetia.hhbaseutils.JsonParseUtils;
import com.albetia.hhbaseutils.MessageHelper;
import com.albetia.hhbaseutils.ui.HHBaseActivity;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.api.ApiRequests;
import com.callalia.ikoyofuel.api.JsonUtils;
import com.callalia.ikoyofuel.util.CountdownHelper;
import com.callalia.ikoyofuel.util.MessageUtils;
import com.callalia.ikoyofuel.util.UserPrefs;
import com.callalia.ikoyofuel.model.LoginModel;

public class UserLoginVerifyCodeActivity extends HHBaseActivity
        implements View.OnClickListener {

    private EditText phoneInput;
    private EditText codeInput;
    private TextView resendButton;
    private TextView submitButton;
    /**
     * Set on the worker thread when login succeeds and read by case 1 after the message arrives.
     */
    private LoginModel loginModel;

    @Override
    public void initListeners() {
        resendButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void initValues() {
        setTopTitleRes(R.string.enter_verify_code);
        // Prefilled from the "tel" extra; the number is validated again before each request.
        phoneInput.setText(getIntent().getStringExtra("tel"));
        phoneInput.setSelection(phoneInput.getText().toString().trim().length());
    }

    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.activity_user_login_verify_code, null);
        phoneInput = findView(view, R.id.et_verify_code_phone_number);
        codeInput = findView(view, R.id.et_verify_code);
        resendButton = findView(view, R.id.tv_resend_verify_code);
        submitButton = findView(view, R.id.tv_do_submit);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_resend_verify_code: // 发送验证码
                sendVerifyCode();
                break;
            case R.id.tv_do_submit: // 提交登录
                submitCode();
                break;
        }
    }

    @Override
    public void processHandlerMsg(Message msg) {
        // Dismisses the wait dialog shown by submitCode; this runs for every message.
        MessageHelper.getInstance().dismissDialog();
        switch (msg.what) {
            case 0: // 成功信号量(已发送)
                resendButton.setEnabled(true);
                MessageHelper.getInstance().showToast(getPageContext(), (String) msg.obj);
                CountdownHelper.getInstance().startCountdown(resendButton, 120, getPageContext());
                break;

            case 1: // 成功信号量(登录成功)
                MessageHelper.getInstance().showToast(getPageContext(), (String) msg.obj);
                // Same success handling as the login screen's code login, except that setResult is
                // not called and ActivityManager.finishTopActivities(2) runs before finish.
                UserPrefs.saveLoginModel(getPageContext(), loginModel);
                if ("0".equals(loginModel.getAudit_state())
                        || "3".equals(loginModel.getAudit_state())) {
                    Intent intent = new Intent(getPageContext(), UserPerfectInfoActivity.class);
                    intent.putExtra("mark", 0);
                    startActivity(intent);
                }
                ActivityManager.getInstance().finishTopActivities(2);
                finish();
                break;
            case 100:
                // arg1 -1 shows the network-error string; otherwise the server text in obj is
                // shown.
                if (msg.arg1 != -1) {
                    MessageHelper.getInstance().showToast(getPageContext(), (String) msg.obj);
                } else {
                    MessageHelper.getInstance().showToastById(getPageContext(),
                            R.string.network_error);
                }
        }
    }

    /**
     * 网络请求，获取验证码
     */
    private void sendVerifyCode() {
        final String userPhone = phoneInput.getText().toString().trim();// 手机号
        if (TextUtils.isEmpty(userPhone)) {
            MessageHelper.getInstance().showToast(getPageContext(),
                    getString(R.string.phone_login_input_phone));
        } else if (!FormatUtils.isMobileNumber(userPhone)) {
            MessageHelper.getInstance().showToast(getPageContext(),
                    getString(R.string.user_phone_number_err));
        } else {
            // Requests a code with type "0", the same type the login screen uses for login codes;
            // no wait dialog is shown before it.
            new Thread() {

                @Override
                public void run() {
                    String result = ApiRequests.getVerifyCodeByUserTel(userPhone, "0");
                    int code = JsonUtils.getCode(result);
                    String msg = MessageUtils.parseMessage(result);
                    if (code == 100) {
                        Message handlerMsg = getHandler().obtainMessage();
                        handlerMsg.what = 0;
                        handlerMsg.obj = msg;
                        sendHandlerMessage(handlerMsg);
                    } else {
                        MessageUtils.postMessage(getHandler(), code, msg);
                    }
                }
            }.start();
        }
    }

    /**
     * 网络请求，验证码登录
     */
    private void submitCode() {
        final String userPhone = phoneInput.getText().toString().trim();// 手机号
        final String newPassword = codeInput.getText().toString().trim();// 验证码
        if (TextUtils.isEmpty(userPhone)) {
            MessageHelper.getInstance().showToast(getPageContext(),
                    getString(R.string.phone_login_input_phone));
        } else if (!FormatUtils.isMobileNumber(userPhone)) {
            MessageHelper.getInstance().showToast(getPageContext(),
                    getString(R.string.user_phone_number_err));
        } else if (TextUtils.isEmpty(newPassword)) {
            MessageHelper.getInstance().showToast(getPageContext(),
                    getString(R.string.user_get_verify_code_prompt));
        } else {
            MessageHelper.getInstance().showDialogById(getPageContext(),
                    R.string.loading_data_please_wait);
            new Thread() {
                @Override
                public void run() {
                    String json = ApiRequests.loginByVerifyCode(
                            userPhone, newPassword, UserPrefs.getValue(getPageContext(), "clientid"));
                    int code = JsonUtils.getCode(json);
                    String msg = MessageUtils.parseMessage(json);
                    if (100 == code) {
                        // Parses the model from the whole response, unlike the login screen's code
                        // login, which reads the nested result object.
                        loginModel = JsonParseUtils.parseModel(LoginModel.class, json);
                        Message handlerMsg = getHandler().obtainMessage();
                        handlerMsg.what = 1;
                        handlerMsg.obj = msg;
                        sendHandlerMessage(handlerMsg);
                    } else {
                        MessageUtils.postMessage(getHandler(), code, msg);
                    }
                }
            }.start();
        }
    }
}
