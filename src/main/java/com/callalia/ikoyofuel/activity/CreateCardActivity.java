/*
 * Card-opening form. initValues fills the name and ID number, and optionally the phone and code,
 * from intent extras. The ID number extra is read from the intent again when sending a code and
 * when submitting. sendIdCardCode and createCard each run their request on a new thread and report
 * back through the handler. processHandlerMsg handles what 0 (code sent), 1 (card created) and 100
 * (error).
 */
package com.callalia.ikoyofuel.activity;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.albetia.hhbaseutils.FormatUtils;
import com.albetia.hhbaseutils.MessageHelper;
import com.albetia.hhbaseutils.ui.HHActivity;
import com.albetia.hhbaseutils.ui.HHBaseActivity;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.api.ApiRequests;
import com.callalia.ikoyofuel.api.JsonUtils;
import com.callalia.ikoyofuel.util.CountdownHelper;
import com.callalia.ikoyofuel.util.MessageUtils;
import com.callalia.ikoyofuel.util.UserPrefs;

/**
 * 开卡：身份证识别出的姓名和身份证号，加上手机号和验证码（verifycodebyidcardnum），
 * 提交 easycardbuild。身份证图片地址和已填的手机号、验证码可由上一页带入。
 */
public class CreateCardActivity extends HHBaseActivity implements View.OnClickListener {

    private TextView nameView, idNumberView, sendCodeView, submitView;
    private EditText phoneEdit, codeEdit;

    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.activity_create_card, null);
        nameView = findView(view, R.id.tv_acc_name);
        idNumberView = findView(view, R.id.tv_acc_id_number);
        phoneEdit = findView(view, R.id.et_acc_phone);
        codeEdit = findView(view, R.id.et_acc_code);
        sendCodeView = findView(view, R.id.tv_acc_send_code);
        submitView = findView(view, R.id.tv_acc_submit);
        return view;
    }

    @Override
    public void initValues() {
        setTopTitleRes(R.string.ac_create_card_title);
        nameView.setText(getIntent().getStringExtra("idCardName"));
        idNumberView.setText(getIntent().getStringExtra("idCardNumber"));
        String userMobile = getIntent().getStringExtra("userMobile");
        if (!TextUtils.isEmpty(userMobile)) {
            phoneEdit.setText(userMobile);
        }
        String verifyCode = getIntent().getStringExtra("verifyCode");
        if (!TextUtils.isEmpty(verifyCode)) {
            codeEdit.setText(verifyCode);
        }
    }

    @Override
    public void initListeners() {
        sendCodeView.setOnClickListener(this);
        submitView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_acc_send_code:
                // The code goes to the phone registered for this ID number, not to the one typed
                // into phoneEdit.
                sendIdCardCode(this, getIntent().getStringExtra("idCardNumber"));
                break;
            case R.id.tv_acc_submit:
                createCard();
                break;
        }
    }

    /**
     * 获取验证码：发到身份证号名下的手机，成功时以消息 0 回到 page（三个办卡页共用）
     */
    static void sendIdCardCode(final HHActivity page, final String idNumber) {
        // Static and typed as HHActivity so other screens, such as InputCardInfoActivity, can
        // reuse it; the caller must handle what 0 and the error messages in its own
        // processHandlerMsg. No dialog is opened here, yet those handlers still dismiss one.
        if (TextUtils.isEmpty(idNumber)) {
            MessageHelper.getInstance().showToastById(page.getPageContext(), R.string.ac_id_number_empty);
            return;
        }
        new Thread() {
            public void run() {
                String json = ApiRequests.getVerifyCodeByIdCardNum(idNumber);
                int code = JsonUtils.getCode(json);
                String msg = MessageUtils.parseMessage(json);
                // Server code 100 means success: the parsed text is sent with what 0, and any
                // other code goes to MessageUtils.postMessage with that text.
                if (code == 100) {
                    Message message = page.getHandler().obtainMessage();
                    message.what = 0;
                    message.obj = msg;
                    page.sendHandlerMessage(message);
                } else {
                    MessageUtils.postMessage(page.getHandler(), code, msg);
                }
            }
        }.start();
    }

    /**
     * 提交开卡
     */
    private void createCard() {
        // All input is read on the UI thread into finals before the worker starts, since views
        // belong to the UI thread.
        final String name = getIntent().getStringExtra("idCardName");
        final String idNumber = getIntent().getStringExtra("idCardNumber");
        final String phone = phoneEdit.getText().toString().trim();
        final String verifyCode = codeEdit.getText().toString().trim();
        // Checks run in this order and stop at the first failure: ID number, empty phone, phone
        // format, verification code; the name is not checked and is sent as an empty string when
        // absent.
        if (TextUtils.isEmpty(idNumber)) {
            MessageHelper.getInstance().showToastById(getPageContext(), R.string.ac_id_number_empty);
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            MessageHelper.getInstance().showToastById(getPageContext(), R.string.user_phone_cannot_be_null);
            return;
        }
        if (!FormatUtils.isMobileNumber(phone)) {
            MessageHelper.getInstance().showToastById(getPageContext(), R.string.user_phone_is_not_correct);
            return;
        }
        if (TextUtils.isEmpty(verifyCode)) {
            MessageHelper.getInstance().showToastById(getPageContext(), R.string.error_blank_verify_code);
            return;
        }
        // The image URLs are optional extras and become empty strings when absent.
        final String frontImgUrl = textOrEmpty(getIntent().getStringExtra("idCardFrontImgUrl"));
        final String backImgUrl = textOrEmpty(getIntent().getStringExtra("idCardBackImgUrl"));
        final String userId = UserPrefs.getUserId(getPageContext());
        MessageHelper.getInstance().showDialogById(getPageContext(), R.string.submitting);
        new Thread() {
            public void run() {
                // The arguments are positional; the literal empty strings fill parameters this
                // screen has no value for.
                String json = ApiRequests.buildEasyCard(frontImgUrl, backImgUrl, "", idNumber, textOrEmpty(name),
                        userId, "", "", verifyCode, phone);
                int code = JsonUtils.getCode(json);
                String msg = MessageUtils.parseMessage(json);
                // Success uses what 1, distinct from the what 0 that sendIdCardCode sends, so
                // processHandlerMsg can tell the two apart.
                if (code == 100) {
                    Message message = obtainMessage2();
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
     * Null becomes ""; any other string, even a blank one, is returned unchanged.
     */
    private static String textOrEmpty(String text) {
        return text == null ? "" : text;
    }

    @Override
    public void processHandlerMsg(Message msg) {
        MessageHelper.getInstance().dismissDialog();
        switch (msg.what) {
            case 0:
                // 验证码已发送
                MessageHelper.getInstance().showToast(getPageContext(), (String) msg.obj);
                // Starts a 120 count on the send button once the code has been sent.
                CountdownHelper.getInstance().startCountdown(sendCodeView, 120, getPageContext());
                break;
            case 1:
                // 开卡成功
                MessageHelper.getInstance().showToast(getPageContext(), (String) msg.obj);
                finish();
                break;
            case 100:
                if (msg.arg1 != -1) {
                    MessageHelper.getInstance().showToast(getPageContext(), (String) msg.obj);
                } else {
                    MessageHelper.getInstance().showToastById(getPageContext(), R.string.network_error);
                }
                break;
        }
    }
}
