/*
 * Runs the second step of a transfer: it shows the recipient taken from the launching Intent's
 * "model" extra, lets the user pick the balance to pay from, caps the typed amount at that balance
 * and sends the transfer once a password is entered. initOnCreate reads the model, initView binds
 * the views, initValues fills them and may open the surname check, and initListeners wires input.
 * Submitting posts message 10 after a delay, processHandlerMsg validates and calls showPopup,
 * onPswComplete starts doTransfer on a worker thread, and a success code leads to message 1.
 * Worker threads report back only through handler messages, and feeType, verifyState and
 * accountType are the state shared between the handlers.
 */
package com.callalia.ikoyofuel.activity.user;

import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.albetia.hhbaseutils.imp.HHDialogListener;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.PhotoUtils;
import com.albetia.hhbaseutils.MessageHelper;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.activity.common.PutInPswActivity;
import com.callalia.ikoyofuel.api.ApiRequests;
import com.callalia.ikoyofuel.api.JsonUtils;
import com.callalia.ikoyofuel.imp.CountClickListener;
import com.callalia.ikoyofuel.model.user.UserTransferUserInfoModel;
import com.callalia.ikoyofuel.util.CommonUtils;
import com.callalia.ikoyofuel.util.DialogUtils;
import com.callalia.ikoyofuel.util.MessageUtils;
import com.callalia.ikoyofuel.util.NumberUtils;
import com.callalia.ikoyofuel.util.UserPrefs;
import com.callalia.ikoyofuel.image.ImageLoader;

/**
 * 转账
 */
public class UserTransferStepTwoActivity extends PutInPswActivity {

    /**
     * Recipient read from the "model" extra in initOnCreate; nearly every method dereferences it,
     * so the Intent must carry it.
     */
    private UserTransferUserInfoModel transferUserInfo;
    private ImageView headImageView;
    private TextView nickNameTextView;
    private TextView verifyTextView;
    private TextView loginNameTextView;
    private EditText amountEditText;
    /**
     * Sent to the server as the transfer type: "1" when the user-fee box is chosen, "3" for the
     * injection-fee box; the default "3" matches the injection-fee hint set in initValues.
     */
    private String feeType = "3";
    private CheckBox userFeeCheckBox;
    private CheckBox injectionFeeCheckBox;
    private TextView submitButton;
    private String verifyState = "0";// 0 未认证    1认证
    /**
     * Read from UserPrefs in initValues; onClick and the amount watcher compare it with "5" to
     * pick which limit applies.
     */
    private String accountType;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // The base class gets the click first, then the cases below handle this screen's own
        // views.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_recharge_step_two_verify:
                Log.i("mira", "zhixing==tv_recharge_step_two_verify");
                // The cancel button only dismisses the dialog; the text entered is passed to
                // verifyRealName.
                DialogUtils.showExplainDialog(getPageContext(), transferUserInfo.getReal_name(), new HHDialogListener() {
                    @Override
                    public void onClick(Dialog dialog, View v) {
                        dialog.dismiss();
                    }
                }, new CountClickListener() {
                    @Override
                    public void explain(String explain) {
                        verifyRealName(explain);
                    }
                });
                break;
            // The two check boxes act as one radio group: each click checks itself and unchecks
            // the other.
            case R.id.rb_user_fee:
                amountEditText.setHint(String.format(getString(R.string.input_amount), transferUserInfo.getUser_fees()));
                feeType = "1";
                userFeeCheckBox.setChecked(true);
                injectionFeeCheckBox.setChecked(false);
                // For user type "5" the hint always shows the business-account limit, whichever
                // box is chosen.
                if ("5".equals(accountType)) {
                    amountEditText.setHint(String.format(getString(R.string.input_amount), transferUserInfo.getBusiness_account_fees()));
                } else {
                    amountEditText.setHint(String.format(getString(R.string.input_amount), transferUserInfo.getUser_fees()));
                }
                break;
            case R.id.rb_injection_fee:
                feeType = "3";
                injectionFeeCheckBox.setChecked(true);
                userFeeCheckBox.setChecked(false);
                if ("5".equals(accountType)) {
                    amountEditText.setHint(String.format(getString(R.string.input_amount), transferUserInfo.getBusiness_account_fees()));
                } else {
                    amountEditText.setHint(String.format(getString(R.string.input_amount), transferUserInfo.getInjection_fees()));
                }
                break;
            case R.id.tv_recharge_step_two_submit:
                validateInput();
                break;
        }
    }

    @Override
    protected void onConfirm() {
        // Base-class confirm hook; here it opens UserSettingPayPwdActivity.
        startActivity(new Intent(getPageContext(), UserSettingPayPwdActivity.class));
    }

    //转账
    private void doTransfer(final String pswString) {
        // The inputs are captured on the calling thread, so the worker only uses these final
        // copies and never touches the views.
        final String userId = UserPrefs.getUserId(getPageContext());
        final String receiverId = transferUserInfo.getUser_id();
        final String amount = amountEditText.getText().toString().trim();
        // A non-cancelable dialog stays up until processHandlerMsg dismisses it when the result
        // message arrives.
        MessageHelper.getInstance().showDialogByIdCancelable(getPageContext(), R.string.processing, false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Blocking network call, which is why it runs off the main thread.
                String json = ApiRequests.addTransfer(userId, receiverId, feeType, amount, pswString);
                int code = JsonUtils.getCode(json);
                String message = MessageUtils.parseMessage(json);
                // Only code 100 counts as success; the server's message travels as the obj of
                // message 1 and becomes the toast text.
                if (code == 100) {
                    Message msg = obtainMessage2();
                    msg.what = 1;
                    msg.obj = message;
                    sendHandlerMessage(msg);
                } else {
                    // Any other code, together with the parsed message, is handed to
                    // MessageUtils.postMessage.
                    MessageUtils.postMessage(getHandler(), code, message);
                }
            }
        }).start();

    }

    /**
     * 校验输入
     */
    private void validateInput() {
        // Hides the keyboard, then queues message 10 with a 300 ms delay, so the checks in
        // processHandlerMsg run on the handler after the pause.
        new Thread(new Runnable() {
            @Override
            public void run() {
                PhotoUtils.hideKeyboard(getPageContext(), amountEditText);
                Message msg = obtainMessage2();
                msg.what = 10;
                getHandler().sendMessageDelayed(msg, 300);
            }
        }).start();
    }


    /**
     * 实名验证
     *
     * @param surname 用户输入验证的姓
     */
    private void verifyRealName(final String surname) {
        // 弹出加载框
        MessageHelper.getInstance().showDialogByIdCancelable(getPageContext(), R.string.loading, false);
        // 开启子线程进行验证
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    // Waits 300 ms before comparing; an interrupt is only printed and the check
                    // still runs.
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                String realName = transferUserInfo.getReal_name();
                // 用户输入的姓是否正确
                if (surname.equals(realName.substring(0, 1))) {
                    // What 2 means here is success and 3 failure; both are handled in
                    // processHandlerMsg.
                    sendMessageWhat(2);
                } else {
                    sendMessageWhat(3);
                }
            }
        }.start();
    }

    @Override
    protected void onPswComplete(String psw, PopupWindow popupWindow) {
        // The password popup is closed before the transfer request starts.
        popupWindow.dismiss();
        doTransfer(psw);
    }

    @Override
    public void initListeners() {
        // All four clickable views route to onClick.
        verifyTextView.setOnClickListener(this);
        userFeeCheckBox.setOnClickListener(this);
        injectionFeeCheckBox.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        amountEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty or unparsable text counts as 0. When the value exceeds the limit for the
                // current source, a zero limit only resets the hint to "0.00" and leaves the text,
                // while a nonzero limit replaces the text. For example, with a limit of "150.00",
                // typing 200 sets the text to "150.00" and the cursor to 6. The setText call fires
                // this watcher again, but the value then equals the limit and is not greater, so
                // the cycle stops.
                double inputAmount = NumberUtils.parseDouble(s.toString().trim(), 0);
                if ("5".equals(accountType)) {
                    if (inputAmount > NumberUtils.parseDouble(transferUserInfo.getBusiness_account_fees(), 0)) {
                        if (0.00 == NumberUtils.parseDouble(transferUserInfo.getBusiness_account_fees(), 0)) {
                            amountEditText.setHint(String.format(getString(R.string.input_amount), "0.00"));
                        } else {
                            amountEditText.setText(transferUserInfo.getBusiness_account_fees());
                            amountEditText.setSelection(transferUserInfo.getBusiness_account_fees().length());
                        }
                    }
                } else {
                    // For other user types the limit follows the check box: user fees when that
                    // box is checked, injection fees otherwise.
                    if (userFeeCheckBox.isChecked()) {
                        if (inputAmount > NumberUtils.parseDouble(transferUserInfo.getUser_fees(), 0)) {
                            if (0.00 == NumberUtils.parseDouble(transferUserInfo.getUser_fees(), 0)) {
                                amountEditText.setHint(String.format(getString(R.string.input_amount), "0.00"));
                            } else {
                                amountEditText.setText(transferUserInfo.getUser_fees());
                                amountEditText.setSelection(transferUserInfo.getUser_fees().length());
                            }
                        }
                    } else {
                        if (inputAmount > NumberUtils.parseDouble(transferUserInfo.getInjection_fees(), 0)) {
                            if (0.00 == NumberUtils.parseDouble(transferUserInfo.getInjection_fees(), 0)) {
                                amountEditText.setHint(String.format(getString(R.string.input_amount), "0.00"));
                            } else {
                                amountEditText.setText(transferUserInfo.getInjection_fees());
                                amountEditText.setSelection(transferUserInfo.getInjection_fees().length());
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public boolean initOnCreate() {
        setTopTitleRes(R.string.transfer);
        // Setting the load state to SUCCESS right away means no loading phase, because all the
        // data arrives with the Intent.
        transferUserInfo = (UserTransferUserInfoModel) getIntent().getSerializableExtra("model");
        changeLoadState(HHLoadState.SUCCESS);
        return true;
    }

    @Override
    public void initValues() {
        // Any audit_state other than "1", including null, opens the surname check as soon as the
        // screen is filled.
        if (!"1".equals(transferUserInfo.getAudit_state())) {
            DialogUtils.showExplainDialog(getPageContext(), transferUserInfo.getReal_name(), new HHDialogListener() {
                @Override
                public void onClick(Dialog dialog, View v) {
                    dialog.dismiss();
                }
            }, new CountClickListener() {
                @Override
                public void explain(String explain) {
                    verifyRealName(explain);
                }
            });
        }
        ImageLoader.getInstance().loadImageWithTransform(getPageContext(), R.drawable.ic_transfer_user_default, transferUserInfo.getHead_img(), headImageView);
        nickNameTextView.setText(transferUserInfo.getNick_name());
        loginNameTextView.setText(transferUserInfo.getLogin_name());
        // accountType must be set here before any click or text change reaches onClick or the
        // watcher, which both read it.
        accountType = UserPrefs.getUserType(getPageContext());
        if ("5".equals(accountType)) {
            amountEditText.setHint(String.format(getString(R.string.input_amount), transferUserInfo.getBusiness_account_fees()));
        } else {
            amountEditText.setHint(String.format(getString(R.string.input_amount), transferUserInfo.getInjection_fees()));
        }

        CommonUtils.setDecimalFilterWithMax(amountEditText, 2, 11);
    }

    @Override
    public View initView() {
        // Binds the views that initValues and initListeners dereference, so it has to run before
        // both.
        View view = View.inflate(getPageContext(), R.layout.activity_transfer_step_two, null);
        headImageView = findView(view, R.id.iv_recharge_step_two_head);
        nickNameTextView = findView(view, R.id.tv_recharge_step_two_nick_name);
        verifyTextView = findView(view, R.id.tv_recharge_step_two_verify);
        loginNameTextView = findView(view, R.id.tv_recharge_step_two_login_name);
        userFeeCheckBox = findView(view, R.id.rb_user_fee);
        injectionFeeCheckBox = findView(view, R.id.rb_injection_fee);
        amountEditText = findView(view, R.id.et_recharge_step_two_amount);
        submitButton = findView(view, R.id.tv_recharge_step_two_submit);
        return view;
    }


    @Override
    public void processHandlerMsg(Message message) {
        // The loading dialog is dismissed for every message, including 10, where none is showing.
        MessageHelper.getInstance().dismissDialog();
        switch (message.what) {
            case 1:
                MessageHelper.getInstance().showToast(getPageContext(), (String) message.obj);
                // -1 equals Activity.RESULT_OK. The trade-record screen then opens with mark "3"
                // and this screen closes.
                setResult(-1);
                Intent intent = new Intent(getPageContext(), UserTradeRecordRechargeActivity.class);
                intent.putExtra("mark", "3");
                startActivity(intent);
                finish();
                break;
            case 2:
                MessageHelper.getInstance().showToastById(getPageContext(), R.string.verify_success);
                // The verify button turns into the bracketed real name in green, 14 sp, with no
                // background. verifyState "1" then lets submission pass its first check.
                verifyTextView.setText("(" + transferUserInfo.getReal_name() + ")");
                verifyTextView.setTextColor(ContextCompat.getColor(getPageContext(), R.color.hh_green));
                verifyTextView.setTextSize(14);
                verifyTextView.setBackgroundResource(R.color.transparent);
                verifyState = "1";
                break;
            case 3:
                MessageHelper.getInstance().showToastById(getPageContext(), R.string.verify_fail);
                // A failed check leaves submission blocked until the user verifies again.
                verifyState = "0";

                break;
            case 10://先进行非空处理
                // The checks run in order: verification, empty amount, zero amount, fee type. The
                // first to fail shows a toast and returns without opening the password popup.
                if (!"1".equals(verifyState)) {
                    MessageHelper.getInstance().showToastById(getPageContext(), R.string.verification_not_under_way);
                    return;
                }

                String transferAmount = amountEditText.getText().toString().trim();
                if (TextUtils.isEmpty(transferAmount)) {//验证金额是否为空
                    MessageHelper.getInstance().showToastById(getPageContext(), R.string.transfer_amount_warn);
                    return;
                }

                // "0.00" and any unparsable text both end up as 0 here, since the parse default is
                // 0f, so they get the zero-amount message.
                if (0 == NumberUtils.parseFloat(transferAmount, 0f)) {//验证金额不能为0
                    MessageHelper.getInstance().showToast(getPageContext(), getString(R.string.money_cannot_zero));
                    return;
                }

                if (TextUtils.isEmpty(feeType)) {//验证转账方式
                    MessageHelper.getInstance().showToast(getPageContext(), getString(R.string.transfer_way) + getString(R.string.warn_pay_method_empty));
                    return;
                }

                // Opens the base class's password entry, which completes in onPswComplete.
                showPopup();
                break;
            case 100:
                //错误信息处理
                if (message.arg1 != -1) {
                    MessageHelper.getInstance().showToast(getPageContext(), (String) message.obj);
                } else {
                    MessageHelper.getInstance().showToastById(getPageContext(), R.string.net_error);
                }
                break;
        }
    }

    @Override
    public void onPageLoad() {

    }
}
