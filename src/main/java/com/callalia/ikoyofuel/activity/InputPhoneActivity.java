/*
 * Shows the ID-card name and number handed in as intent extras, and fills the phone field from a
 * "userMobile" extra when one is given. The send button asks CreateCardActivity.sendIdCardCode for
 * a code, and the answer comes back through processHandlerMsg: message 0 starts a 120-second
 * countdown on that button, and message 100 shows an error. Next checks the phone and the code,
 * then forwards every incoming extra plus the typed phone and code to CreateCardActivity and
 * closes this page.
 */
package com.callalia.ikoyofuel.activity;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.albetia.hhbaseutils.FormatUtils;
import com.albetia.hhbaseutils.MessageHelper;
import com.albetia.hhbaseutils.ui.HHBaseActivity;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.util.CountdownHelper;

/**
 * 录入手机号：身份证上传后，填写手机号并获取验证码（verifycodebyidcardnum），
 * 然后带着身份证信息进入 CreateCardActivity 开卡。
 */
public class InputPhoneActivity extends HHBaseActivity implements View.OnClickListener {

    /**
     * Set in initView; initValues and initListeners read them, so initView has to run first or
     * they are still null.
     */
    private TextView nameView, idNumberView, sendCodeView, nextView;
    private EditText phoneEdit, codeEdit;

    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.activity_input_phone, null);
        nameView = findView(view, R.id.tv_aip_name);
        idNumberView = findView(view, R.id.tv_aip_id_number);
        phoneEdit = findView(view, R.id.et_aip_phone);
        codeEdit = findView(view, R.id.et_aip_code);
        sendCodeView = findView(view, R.id.tv_aip_send_code);
        nextView = findView(view, R.id.tv_aip_next);
        return view;
    }

    @Override
    public void initValues() {
        setTopTitleRes(R.string.ac_input_phone_title);
        nameView.setText(getIntent().getStringExtra("idCardName"));
        idNumberView.setText(getIntent().getStringExtra("idCardNumber"));
        // The extra is optional, and only a non-empty value is written into the field, so with no
        // extra the field keeps whatever the layout gives it.
        String userMobile = getIntent().getStringExtra("userMobile");
        if (!TextUtils.isEmpty(userMobile)) {
            phoneEdit.setText(userMobile);
        }
    }

    @Override
    public void initListeners() {
        sendCodeView.setOnClickListener(this);
        nextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_aip_send_code:
                // The code is requested with the ID number from the intent; the typed phone is not
                // read here, so it is checked only when next is tapped.
                CreateCardActivity.sendIdCardCode(this, getIntent().getStringExtra("idCardNumber"));
                break;
            case R.id.tv_aip_next:
                goToCreateCard();
                break;
        }
    }

    /**
     * 进入开卡
     */
    private void goToCreateCard() {
        // Checks run in order: empty phone, phone format, empty code. The first failure shows its
        // toast and returns, so a user who leaves both fields blank sees only the phone message.
        // The code's length and content are not checked.
        String phone = phoneEdit.getText().toString().trim();
        String verifyCode = codeEdit.getText().toString().trim();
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
        Intent intent = new Intent(getPageContext(), CreateCardActivity.class);
        // Copies all incoming extras, including idCardName and idCardNumber. The two puts that
        // follow come after, so a "userMobile" passed in is replaced by the phone typed here.
        intent.putExtras(getIntent());
        intent.putExtra("userMobile", phone);
        intent.putExtra("verifyCode", verifyCode);
        startActivity(intent);
        // Closing this page means the back key on the card page does not return to it.
        finish();
    }

    @Override
    public void processHandlerMsg(Message msg) {
        switch (msg.what) {
            case 0:
                // 验证码已发送
                MessageHelper.getInstance().showToast(getPageContext(), (String) msg.obj);
                // Message 0 carries the server's text in obj, which is shown before the countdown
                // starts on the send button.
                CountdownHelper.getInstance().startCountdown(sendCodeView, 120, getPageContext());
                break;
            case 100:
                // With arg1 of -1 the generic network-error text is shown instead of obj, so only
                // in the other case is obj read as a String.
                if (msg.arg1 != -1) {
                    MessageHelper.getInstance().showToast(getPageContext(), (String) msg.obj);
                } else {
                    MessageHelper.getInstance().showToastById(getPageContext(), R.string.network_error);
                }
                break;
        }
    }
}
