/*
 * Lets a user reset a forgotten password with a phone number, an SMS verification code and a new
 * password typed twice. Both actions check the form on the UI thread, call the server on a new
 * background thread, and hand the result back as a handler message. processHandlerMsg then shows
 * it on the UI thread. A message with what 0 means the code was sent, what 1 means the reset
 * succeeded, and what 100 carries a failure. The send-code button must be pressed before submit so
 * the user has a code to enter.
 */
package com.callalia.ikoyofuel.activity.user;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.albetia.hhbaseutils.MessageHelper;
import com.albetia.hhbaseutils.FormatUtils;
import com.albetia.hhbaseutils.ui.HHBaseActivity;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.api.ApiRequests;
import com.callalia.ikoyofuel.api.JsonUtils;
import com.callalia.ikoyofuel.util.CountdownHelper;
import com.callalia.ikoyofuel.util.MessageUtils;

/**
 * 功能：忘记密码
 */

public class UserForgetPwdActivity extends HHBaseActivity implements View.OnClickListener {

    /**
     * Assigned in initView; every other method reads these views, so they stay null until initView
     * has run.
     */
    private EditText phoneEdit, codeEdit, passwordEdit, confirmPasswordEdit ;
    private TextView submitView, sendCodeView ;

    /**
     * 重置密码
     */
    private void resetPassword() {
        // Declared final so the background thread below can capture the trimmed number.
        final String phone = phoneEdit.getText().toString().trim() ;
        if (TextUtils.isEmpty(phone)) {
            MessageHelper.getInstance().showToast(getPageContext(), getString(R.string.user_phone_cannot_be_null));
            return ;
        }
        // The checks run in order and stop at the first failure with a single toast, so a blank
        // phone never reaches the format check.
        if (!FormatUtils.isMobileNumber(phone)) {
            MessageHelper.getInstance().showToast(getPageContext(), getString(R.string.user_phone_is_not_correct));
            return ;
        }
        if (TextUtils.isEmpty(codeEdit.getText().toString().trim())) {
            MessageHelper.getInstance().showToast(getPageContext(), getString(R.string.user_input_errow));
            return ;
        }

        if (TextUtils.isEmpty(passwordEdit.getText().toString().trim())) {
            MessageHelper.getInstance().showToast(getPageContext(), getString(R.string.user_pwd_errow));
            return ;
        }
        // The length is counted after trimming, so "12345" is rejected and "123456" passes.
        if(passwordEdit.getText().toString().trim().length()<6){
            MessageHelper.getInstance().showToast(getPageContext(), getString(R.string.user_new_pwd_no_six));
            return ;
        }
        if (TextUtils.isEmpty(confirmPasswordEdit.getText().toString().trim())) {
            MessageHelper.getInstance().showToast(getPageContext(), getString(R.string.user_save_pwd_cannot_be_null));
            return ;
        }
        // The confirmation has its own empty and length checks, so a short confirmation gets its
        // own message before any mismatch check.
        if(confirmPasswordEdit.getText().toString().trim().length()<6){
            MessageHelper.getInstance().showToast(getPageContext(), getString(R.string.user_save_pwd_no_six));
            return ;
        }
        // Both values are compared after trimming, so "abc123 " and "abc123" count as equal.
        if(!passwordEdit.getText().toString().trim().equals(confirmPasswordEdit.getText().toString().trim())){
            MessageHelper.getInstance().showToast(getPageContext(), getString(R.string.user_the_tw_pwd_different));
            return ;
        }
        // The loading dialog opens before the thread starts; processHandlerMsg closes it first for
        // every message it receives.
        MessageHelper.getInstance().showDialogById(getPageContext(), R.string.hh_loading);
        new Thread() {
            public void run() {
                // The request runs off the UI thread; the reply is read twice, once for a numeric
                // code and once for a text message.
                String json = ApiRequests.updateLoginPwd(phone,codeEdit.getText().toString().trim(),passwordEdit.getText().toString().trim());
                int code = JsonUtils.getCode(json);
                String msg = MessageUtils.parseMessage(json);
                // Only code 100 counts as success; the UI work is left to the handler, because
                // this thread must not touch views.
                if (code == 100) {
                    Message message = getHandler().obtainMessage();
                    // what 1 tells processHandlerMsg that the reset succeeded.
                    message.what = 1;
                    message.obj = msg;
                    sendHandlerMessage(message);
                } else {
                    MessageUtils.postMessage(getHandler(), code, msg);
                }
            }
        }.start();
    }

    /**
     * 发送验证码
     */
    private void sendVerifyCode() {
        final String phone = phoneEdit.getText().toString().trim() ;
        if (TextUtils.isEmpty(phone)) {
            MessageHelper.getInstance().showToast(getPageContext(), getString(R.string.user_phone_cannot_be_null));
            return ;
        }
        if (!FormatUtils.isMobileNumber(phone)) {
            MessageHelper.getInstance().showToast(getPageContext(), getString(R.string.user_phone_is_not_correct));
            return ;
        }
        // No loading dialog is shown here, but the dismiss in processHandlerMsg still runs when
        // the reply arrives.
        new Thread() {
            public void run() {
                String json = ApiRequests.getVerifyCodeByUserTel(phone,"2");
                int code = JsonUtils.getCode(json);
                String msg = MessageUtils.parseMessage(json);
                if (code == 100) {
                    Message message = getHandler().obtainMessage();
                    // what 0 tells processHandlerMsg that a verification code was sent.
                    message.what = 0;
                    message.obj = msg;
                    sendHandlerMessage(message);
                } else {
                    MessageUtils.postMessage(getHandler(), code, msg);
                }
            }
        }.start();
    }


    @Override
    public void initListeners() {
        sendCodeView.setOnClickListener(this);
        submitView.setOnClickListener(this);
    }

    @Override
    public void initValues() {
        setTopTitleRes(R.string.user_forgot_password);
    }

    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.activity_user_forget_pwd, null);
        phoneEdit = findView(view, R.id.edt_uft_phone);
        codeEdit = findView(view, R.id.edt_uft_code);
        passwordEdit = findView(view, R.id.edt_uft_password);
        confirmPasswordEdit = findView(view, R.id.edt_uft_confirm_password);
        sendCodeView = findView(view, R.id.tv_uft_send_code);
        submitView = findView(view, R.id.tv_uft_submit);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_uft_send_code:
                // 发送验证码
                sendVerifyCode();
                break;
            case R.id.tv_uft_submit:
                // 提交数据
                resetPassword();
                break;
        }
    }

    @Override
    public void processHandlerMsg(Message msg) {
        // The dialog is closed before the switch, so it closes on success and failure alike.
        MessageHelper.getInstance().dismissDialog();
        switch (msg.what) {
            case 0:
                // 发送验证码
                sendCodeView.setEnabled(true);
                MessageHelper.getInstance().showToast(getPageContext(), (String) msg.obj);
                CountdownHelper.getInstance().startCountdown(sendCodeView, 120, getPageContext());
                break;
            case 1:
                // 提交数据
                MessageHelper.getInstance().showToast(getPageContext(), (String) msg.obj);
                // The success message is toasted, then the screen closes.
                finish() ;
                break ;
            case 100:
                // arg1 of -1 selects the generic server-failure text; any other value shows the
                // message the server sent.
                if (msg.arg1 != -1) {
                    MessageHelper.getInstance().showToast(getPageContext(), (String) msg.obj);
                } else {
                    MessageHelper.getInstance().showToastById(getPageContext(), R.string.hh_request_server_failed);
                }
                break;
        }
    }
}
