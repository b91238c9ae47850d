/*
 * Login screen with three flows: account and password login, phone plus SMS code login, and
 * registration. A radio tab switches between the login and register layouts, and a text switch
 * toggles loginMode between "1" and "2". Every network call runs on a new background Thread and
 * stores any parsed LoginModel or protocol list in a field. Each call then posts either a Message
 * whose what code processHandlerMsg handles on the UI thread (0 account login, 1 code login, 2 and
 * 3 code sent, 4 registered, 5 protocols loaded) or a failure message. A successful login saves
 * the LoginModel through UserPrefs, sets RESULT_OK and finishes, first opening
 * UserPerfectInfoActivity when the audit state is "0" or "3". The protocol list is fetched when
 * the page loads, and its result sets the page load state and the clickable agreement text.
 */
package com.callalia.ikoyofuel.activity.user;

import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.albetia.hhbaseutils.FormatUtils;
import com.albetia.hhbaseutils.JsonParseUtils;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.MessageHelper;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.activity.MainActivity;
import com.callalia.ikoyofuel.api.ApiRequests;
import com.callalia.ikoyofuel.api.JsonUtils;
import com.callalia.ikoyofuel.util.CommonUtils;
import com.callalia.ikoyofuel.util.CountdownHelper;
import com.callalia.ikoyofuel.util.MessageUtils;
import com.callalia.ikoyofuel.util.UserPrefs;
import com.callalia.ikoyofuel.model.LoginModel;
import com.callalia.ikoyofuel.model.PlatformProtocolInfo;

import java.util.List;

public class UserLoginActivity extends HHBaseDataActivity implements View.OnClickListener {

    // 记录密码相关
    private String rememberFlag = "1";//是否记住，1-记住，0-不记住

    //风格转换相关(下标不等于1代表手机验证码登录)
    private LinearLayout passwordLoginLayout;
    private LinearLayout accountLoginLayout;
    private RadioGroup loginTabGroup;
    private TextView loginModeSwitch;
    /**
     * "1" shows the account and password fields, and the login button calls loginWithAccount; "2"
     * shows the phone and code fields, and it calls loginWithPassword. Set by the mode switch and
     * reset to "1" after registration.
     */
    private String loginMode = "1";
    /**
     * Written by the background threads on a successful login and read by processHandlerMsg only
     * after the matching message arrives; on result 107 it is left unchanged.
     */
    private LoginModel loginModel;

    // 手机验证码登录相关
    private EditText phoneInput;
    private EditText passwordInput;
    private TextView sendCodeButton;
    private LinearLayout phoneCodeLayout;

    // 账号登录相关
    private EditText accountInput;
    private EditText accountPasswordInput;
    private CheckBox rememberPasswordBox;
    private TextView loginButton;

    // 忘记密码
    private TextView forgetPasswordLink;

    private TextView protocolText;
    /**
     * Null until loadProtocols gets result 100; only then is it passed to buildProtocolText.
     */
    private List<PlatformProtocolInfo> protocols;

    // 注册相关
    private EditText registerPhoneInput;
    private EditText verifyCodeInput;
    private EditText registerPasswordInput;
    private EditText referralCodeInput;
    private TextView registerCodeButton;
    private TextView registerLink;
    private CheckBox agreementBox;

    /**
     * Always posts what 5 with the result code in arg1, even on failure, so processHandlerMsg can
     * set the page load state either way; the list is parsed only when the code is 100.
     */
    private void loadProtocols() {
        new Thread(() -> {
            String result = ApiRequests.getPlatformProtocolList("1", "0");
            int code = JsonUtils.getCode(result);
            if (code == 100) {
                protocols = JsonParseUtils.parseList(PlatformProtocolInfo.class, result);
            }
            Message msg = obtainMessage2();
            msg.what = 5;
            msg.arg1 = code;
            sendHandlerMessage(msg);
        }).start();
    }

    @Override
    public boolean initOnCreate() {
        // Removes every view from the base class's top layout.
        getTopLayout().removeAllViews();
        return false;
    }

    @Override
    public void onPageLoad() {
        // Page loading ends only when the protocol request replies, since case 5 is what calls
        // changeLoadState.
        loadProtocols();
    }

    @Override
    public void processHandlerMsg(Message msg) {
        // Closes whatever wait dialog a request method showed; this runs for every message,
        // including ones where no dialog was opened.
        MessageHelper.getInstance().dismissDialog();
        switch (msg.what) {
            case 5:
                if (msg.arg1 == 100) {
                    changeLoadState(HHLoadState.SUCCESS);
                    protocolText.setText(CommonUtils.buildProtocolText(
                            getPageContext(), protocols, getString(R.string.protocol_prefix)));
                    protocolText.setHighlightColor(0x00000000); // 避免选中高亮残留
                    // LinkMovementMethod is what makes the clickable spans in the built text
                    // respond to taps; without it the links render but do nothing.
                    protocolText.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    changeLoadState(HHLoadState.FAILED);
                }
                break;

            case 0: // 账号-密码登录
                // Only results 100 and 107 arrive here; loginWithAccount posts every other code as
                // a failure message instead.
                if (msg.arg1 == 100) {
                    MessageHelper.getInstance().showToast(getPageContext(), (String) msg.obj);
                    // rememberFlag was copied from the checkbox just before the request, so an
                    // unchecked box stores is_remember_pwd "0" and an empty password in the saved
                    // model.
                    if ("1".equals(rememberFlag)) {
                        loginModel.setIs_remember_pwd("1");
                        loginModel.setLogin_pwd(accountPasswordInput.getText().toString().trim());
                    } else {
                        loginModel.setIs_remember_pwd("0");
                        loginModel.setLogin_pwd("");
                    }
                    UserPrefs.saveLoginModel(getPageContext(), loginModel);
                    setResult(RESULT_OK);

                    // Audit state "0" or "3" opens UserPerfectInfoActivity with mark 0 and returns
                    // early, so the single-sign-in MainActivity launch below is skipped.
                    if ("0".equals(loginModel.getAudit_state())
                            || "3".equals(loginModel.getAudit_state())) {
                        Intent intent = new Intent(getPageContext(), UserPerfectInfoActivity.class);
                        intent.putExtra("mark", 0);
                        startActivity(intent);
                        finish();
                        return;
                    }

                    // When started with is_single_sign_in true, MainActivity is opened before this
                    // screen closes; otherwise finish returns to the caller, which receives
                    // RESULT_OK.
                    if (getIntent().getBooleanExtra("is_single_sign_in", false)) {
                        startActivity(new Intent(getPageContext(), MainActivity.class));
                    }
                    finish();
                } else if (msg.arg1 == 107) { // 需要验证码登录
                    // Opens the code screen with the typed account as "tel" and keeps this
                    // activity open; nothing is saved in this branch.
                    Intent intent = new Intent(getPageContext(), UserLoginVerifyCodeActivity.class);
                    intent.putExtra("tel", accountInput.getText().toString().trim());
                    startActivity(intent);
                }
                break;

            case 1: // 手机验证码登录成功
                MessageHelper.getInstance().showToast(getPageContext(), (String) msg.obj);
                // Unlike case 0 there is no remember-password handling and no single-sign-in
                // check; the model comes from loginWithPassword.
                UserPrefs.saveLoginModel(getPageContext(), loginModel);
                setResult(RESULT_OK);
                // This audit check does not return early, so finish also runs after
                // UserPerfectInfoActivity is started.
                if ("0".equals(loginModel.getAudit_state())
                        || "3".equals(loginModel.getAudit_state())) {
                    Intent intent = new Intent(getPageContext(), UserPerfectInfoActivity.class);
                    intent.putExtra("mark", 0);
                    startActivity(intent);
                }
                finish();
                break;

            case 2: // 验证码发送成功（注册）
                // Re-enables the send button before CountdownHelper runs its 120 countdown on it.
                registerCodeButton.setEnabled(true);
                MessageHelper.getInstance().showToast(getPageContext(), (String) msg.obj);
                CountdownHelper.getInstance().startCountdown(
                        registerCodeButton, 120, getPageContext());
                break;

            case 3: // 验证码发送成功（手机登录）
                // Same handling as case 2, applied to the phone-login send button.
                sendCodeButton.setEnabled(true);
                MessageHelper.getInstance().showToast(getPageContext(), (String) msg.obj);
                CountdownHelper.getInstance().startCountdown(
                        sendCodeButton, 120, getPageContext());
                break;

            case 4: // 注册成功
                MessageHelper.getInstance().showToast(getPageContext(), (String) msg.obj);
                // Returns to account mode with the same visibility changes as the mode switch,
                // then shows the login layout and selects the login tab.
                loginMode = "1";
                phoneInput.setVisibility(View.GONE);
                phoneCodeLayout.setVisibility(View.GONE);
                rememberPasswordBox.setVisibility(View.VISIBLE);
                accountInput.setVisibility(View.VISIBLE);
                accountPasswordInput.setVisibility(View.VISIBLE);
                loginModeSwitch.setText(R.string.phone_login);
                accountLoginLayout.setVisibility(View.GONE);
                passwordLoginLayout.setVisibility(View.VISIBLE);
                loginTabGroup.check(R.id.rb_to_password_login);
                // Prefills the new account. The password is set after the account because the
                // remember-password watcher, if attached, clears the password field whenever the
                // account text differs from the stored login name.
                accountInput.setText(registerPhoneInput.getText().toString().trim());
                accountInput.setSelection(registerPhoneInput.getText().toString().trim().length());
                accountPasswordInput.setText(registerPasswordInput.getText().toString().trim());
                break;

            // Failure messages: arg1 -1 shows the generic network-error string, and any other
            // value shows the server text carried in obj.
            case 100:
                if (msg.arg1 != -1) {
                    MessageHelper.getInstance().showToast(getPageContext(), (String) msg.obj);
                } else {
                    MessageHelper.getInstance().showToastById(getPageContext(), R.string.network_error);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public View initView() {
        // Only binds views; listeners and starting values are set in initListeners and initValues.
        View view = View.inflate(getPageContext(), R.layout.activity_user_login, null);
        // 切换登录/注册区域
        passwordLoginLayout = findView(view, R.id.ll_password_login);
        accountLoginLayout = findView(view, R.id.ll_account_login);
        loginTabGroup = findView(view, R.id.rg_choose_login_mode);
        loginModeSwitch = findView(view, R.id.tv_account_login);
        //手机验证码登录相关
        phoneInput = findView(view, R.id.et_phone_password_login_phone_number);
        passwordInput = findView(view, R.id.et_phone_password_login_password);
        sendCodeButton = findView(view, R.id.tv_phone_login_code);
        phoneCodeLayout = findView(view, R.id.ll_phone_login_code);
        // 账号密码登录相关
        accountInput = findView(view, R.id.et_password_login_account);
        accountPasswordInput = findView(view, R.id.et_password_login_password);
        rememberPasswordBox = findView(view, R.id.cb_remember_password);
        loginButton = findView(view, R.id.tv_do_login);
        // 忘记密码
        forgetPasswordLink = findView(view, R.id.tv_forget_password);
        // 协议文本
        protocolText = findView(view, R.id.tv_user_login_protocol);
        // 账号注册相关
        registerPhoneInput = findView(view, R.id.et_register_phone);
        verifyCodeInput = findView(view, R.id.et_register_code);
        registerPasswordInput = findView(view, R.id.et_register_password);
        referralCodeInput = findView(view, R.id.et_register_referral_code);
        registerCodeButton = findView(view, R.id.tv_send_register_code);
        registerLink = findView(view, R.id.tv_do_register);
        agreementBox = findView(view, R.id.cb_check_user_agreement);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Every view registered with this listener is a TextView, so the cast holds. The label is
        // read so the mode switch can tell which mode it currently offers.
        String str = ((TextView) v).getText().toString().trim();
        switch (v.getId()) {
            case R.id.tv_account_login:
                // The switch's label names the mode a click turns on. When it reads phone_login,
                // the screen goes to phone-code mode "2" and the label changes; otherwise it
                // returns to account mode "1".
                if (getString(R.string.phone_login).equals(str)) {
                    phoneInput.setVisibility(View.VISIBLE);
                    phoneCodeLayout.setVisibility(View.VISIBLE);
                    accountInput.setVisibility(View.GONE);
                    accountPasswordInput.setVisibility(View.GONE);
                    rememberPasswordBox.setVisibility(View.GONE);
                    loginModeSwitch.setText(R.string.user_get_code_to_login);
                    loginMode = "2";
                    // Carries a typed number across so switching modes keeps it, with the cursor
                    // placed at the end of the copied text.
                    if (!TextUtils.isEmpty(accountInput.getText().toString())) {
                        phoneInput.setText(accountInput.getText().toString());
                        phoneInput.setSelection(phoneInput.getText().toString().trim().length());
                    }
                    phoneInput.requestFocus();
                } else {
                    phoneInput.setVisibility(View.GONE);
                    phoneCodeLayout.setVisibility(View.GONE);
                    rememberPasswordBox.setVisibility(View.VISIBLE);
                    accountInput.setVisibility(View.VISIBLE);
                    accountPasswordInput.setVisibility(View.VISIBLE);
                    loginModeSwitch.setText(R.string.phone_login);
                    loginMode = "1";
                    // Setting accountInput here can trigger the remember-password watcher, which
                    // refills or clears the password depending on whether the number matches the
                    // stored login name.
                    if (!TextUtils.isEmpty(phoneInput.getText().toString())) {
                        accountInput.setText(phoneInput.getText().toString());
                        accountInput.setSelection(accountInput.getText().toString().trim().length());
                    }
                    accountInput.requestFocus();
                }
                break;

            case R.id.tv_phone_login_code:
                sendLoginCode();
                break;

            case R.id.tv_do_login:
                // Mode "1" validates and sends the account password; any other mode sends the
                // phone number and SMS code through loginWithPassword.
                if ("1".equals(loginMode)) {
                    loginWithAccount();
                } else {
                    loginWithPassword();
                }
                break;

            case R.id.tv_forget_password:
                startActivity(new Intent(getPageContext(), UserForgetPwdActivity.class));
                break;

            // Requests a registration code for registerPhoneInput through loginWithVerifyCode,
            // which passes type "1" instead of the "0" used for login codes.
            case R.id.tv_send_register_code:
                //发送注册验证码
                loginWithVerifyCode();
                break;

            case R.id.tv_do_register:
                register();
                break;

            default:
                break;
        }
    }

    @Override
    public void initValues() {
        loginTabGroup.check(R.id.rb_to_password_login);
        // Sets rememberFlag from storage; when it is "1", the stored login name and password are
        // prefilled. initListeners reads the same flag to decide whether to attach the account
        // watcher.
        rememberFlag = UserPrefs.getValue(getPageContext(), "is_remember_pwd");
        if ("1".equals(rememberFlag)) {
            accountInput.setText(UserPrefs.getValue(getPageContext(), "login_name"));
            accountInput.setSelection(accountInput.getText().length());
            accountInput.requestFocus();
            accountPasswordInput.setText(UserPrefs.getValue(getPageContext(), "login_pwd"));
        }
    }

    @Override
    public void initListeners() {
        loginModeSwitch.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        // Checking the already checked id inside the listener has no effect, because
        // RadioGroup.check ignores the current selection, so this does not recurse.
        loginTabGroup.setOnCheckedChangeListener((RadioGroup group, int checkedId) -> {
            if (R.id.rb_to_password_login == checkedId) {
                loginTabGroup.check(R.id.rb_to_password_login);
                passwordLoginLayout.setVisibility(View.VISIBLE);
                accountLoginLayout.setVisibility(View.GONE);
            } else {
                accountLoginLayout.setVisibility(View.VISIBLE);
                passwordLoginLayout.setVisibility(View.GONE);
                // On the register tab the cursor goes to the end of an existing number, or focus
                // moves to the empty number field.
                if (!TextUtils.isEmpty(registerPhoneInput.getText().toString().trim())) {
                    registerPhoneInput.setSelection(registerPhoneInput.getText().toString().trim().length());
                } else {
                    registerPhoneInput.requestFocus();
                }
                loginTabGroup.check(R.id.rb_to_account_login);
            }
        });
        loginButton.setOnClickListener(this);
        forgetPasswordLink.setOnClickListener(this);
        // The watcher is attached only if rememberFlag is "1" when this runs; it ties the password
        // field to the account field.
        if ("1".equals(rememberFlag)) {
            accountInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Typing exactly the stored login name (after trim) restores the stored
                    // password. Any other text empties the password field; for example, deleting
                    // one digit of the saved number clears it.
                    if (UserPrefs.getValue(getPageContext(), "login_name")
                            .equals(s.toString().trim())) {
                        accountPasswordInput.setText(
                                UserPrefs.getValue(getPageContext(), "login_pwd"));
                    } else {
                        accountPasswordInput.setText("");
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
        registerCodeButton.setOnClickListener(this);
        registerLink.setOnClickListener(this);
    }

    /**
     * Phone-code login: it checks that the number is present and well formed and that the code
     * typed into passwordInput is present, then calls loginByVerifyCode with the stored clientid.
     * Success posts what 1, and other codes take the failure path.
     */
    private void loginWithPassword() {
        String userPhone = phoneInput.getText().toString().trim();
        String newPassword = passwordInput.getText().toString().trim();
        if (TextUtils.isEmpty(userPhone)) {
            MessageHelper.getInstance().showToast(getPageContext(), getString(R.string.phone_login_input_phone));
        } else if (!FormatUtils.isMobileNumber(userPhone)) {
            MessageHelper.getInstance().showToast(getPageContext(), getString(R.string.user_phone_number_err));
        } else if (TextUtils.isEmpty(newPassword)) {
            MessageHelper.getInstance().showToast(getPageContext(), getString(R.string.user_get_verify_code_prompt));
        } else {
            MessageHelper.getInstance().showDialogById(getPageContext(), R.string.loading_data_please_wait);
            new Thread() {
                @Override
                public void run() {
                    String json = ApiRequests.loginByVerifyCode(userPhone, newPassword,
                            UserPrefs.getValue(getPageContext(), "clientid"));
                    int code = JsonUtils.getCode(json);
                    String msg = MessageUtils.parseMessage(json);
                    if (100 == code) {
                        // Parses the model nested under result, whereas account login and the code
                        // screen parse the whole response with parseModel.
                        loginModel = JsonParseUtils.parseNestedModel("code", "result", LoginModel.class, json, true);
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

    /**
     * Validates the phone number, shows a wait dialog that cannot be cancelled, and requests a
     * login code with type "0"; success posts what 3, which starts the countdown on
     * sendCodeButton.
     */
    private void sendLoginCode() {
        String userPhone = phoneInput.getText().toString().trim();
        if (TextUtils.isEmpty(userPhone)) {
            MessageHelper.getInstance().showToast(getPageContext(), getString(R.string.phone_login_input_phone));
        } else if (!FormatUtils.isMobileNumber(userPhone)) {
            MessageHelper.getInstance().showToast(getPageContext(), getString(R.string.user_phone_number_err));
        } else {
            MessageHelper.getInstance().showDialogByIdCancelable(getPageContext(), R.string.wait_send_verify_code, false);
            new Thread() {
                @Override
                public void run() {
                    String json = ApiRequests.getVerifyCodeByUserTel(userPhone, "0");
                    int code = JsonUtils.getCode(json);
                    String msg = MessageUtils.parseMessage(json);
                    if (code == 100) {
                        Message handlerMsg = getHandler().obtainMessage();
                        handlerMsg.what = 3;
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
     * Checks run in order and stop at the first failure: number present, number format, code
     * present, password present, trimmed password at least 6 characters ("abc12" is rejected),
     * agreement checked. Success posts what 4, which switches to account login with the new
     * credentials prefilled.
     */
    private void register() {
        String userPhone = registerPhoneInput.getText().toString().trim();
        if (TextUtils.isEmpty(userPhone)) {
            MessageHelper.getInstance().showToast(getPageContext(), getString(R.string.phone_login_input_phone));
        } else if (!FormatUtils.isMobileNumber(userPhone)) {
            MessageHelper.getInstance().showToast(getPageContext(), getString(R.string.user_phone_number_err));
        } else if (TextUtils.isEmpty(verifyCodeInput.getText().toString().trim())) {
            MessageHelper.getInstance().showToast(getPageContext(), getString(R.string.user_get_verify_code_prompt));
        } else if (TextUtils.isEmpty(registerPasswordInput.getText().toString().trim())) {
            MessageHelper.getInstance().showToast(getPageContext(), getString(R.string.user_input_password));
        } else if (registerPasswordInput.getText().toString().trim().length() < 6) {
            MessageHelper.getInstance().showToast(getPageContext(), getString(R.string.wrong_password_type));
        } else if (!agreementBox.isChecked()) {
            MessageHelper.getInstance().showToast(getPageContext(), getString(R.string.account_login_read_user_agreement));
        } else {
            MessageHelper.getInstance().showDialogById(getPageContext(), R.string.loading_data_please_wait);
            new Thread() {
                @Override
                public void run() {
                    // Field values are read again on the worker thread, and the referral code is
                    // sent even when empty since it is not validated.
                    String json = ApiRequests.register(userPhone,
                            verifyCodeInput.getText().toString().trim(),
                            registerPasswordInput.getText().toString().trim(),
                            referralCodeInput.getText().toString().trim(),
                            UserPrefs.getValue(getPageContext(), "clientid"));
                    int code = JsonUtils.getCode(json);
                    String msg = MessageUtils.parseMessage(json);
                    if (code == 100) {
                        Message handlerMsg = getHandler().obtainMessage();
                        handlerMsg.what = 4;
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
     * Same number checks as the other forms, plus a password of at least 6 trimmed characters.
     * rememberFlag is captured from the checkbox before the request so case 0 knows whether to
     * store the password.
     */
    private void loginWithAccount() {
        String userName = accountInput.getText().toString().trim();
        String password = accountPasswordInput.getText().toString().trim();
        if (TextUtils.isEmpty(userName)) {
            MessageHelper.getInstance().showToast(getPageContext(), getString(R.string.phone_login_input_phone));
        } else if (!FormatUtils.isMobileNumber(userName)) {
            MessageHelper.getInstance().showToast(getPageContext(), getString(R.string.user_phone_number_err));
        } else if (TextUtils.isEmpty(password)) {
            MessageHelper.getInstance().showToast(getPageContext(), getString(R.string.user_input_password));
        } else if (password.length() < 6) {
            MessageHelper.getInstance().showToast(getPageContext(), getString(R.string.wrong_password_type));
        } else {
            if (rememberPasswordBox.isChecked()) {
                rememberFlag = "1";
            } else {
                rememberFlag = "0";
            }
            MessageHelper.getInstance().showDialogById(getPageContext(), R.string.loading_data_please_wait);
            new Thread() {
                @Override
                public void run() {
                    String json = ApiRequests.login(userName, password,
                            UserPrefs.getValue(getPageContext(), "clientid"));
                    int code = JsonUtils.getCode(json);
                    String msg = MessageUtils.parseMessage(json);
                    // 107 is forwarded through what 0 just like 100, so case 0 can open the code
                    // screen. Every other code takes the failure path and the thread returns.
                    if (100 != code && 107 != code) {
                        MessageUtils.postMessage(getHandler(), code, msg);
                        return;
                    }
                    if (code == 100) {
                        loginModel = JsonParseUtils.parseModel(LoginModel.class, json);
                    }
                    Message handlerMsg = getHandler().obtainMessage();
                    handlerMsg.what = 0;
                    handlerMsg.arg1 = code;
                    handlerMsg.obj = msg;
                    sendHandlerMessage(handlerMsg);
                }
            }.start();
        }
    }

    /**
     * Sends a registration code (type "1") to registerPhoneInput after the same number checks,
     * without showing a wait dialog. Success posts what 2, which starts the countdown on
     * registerCodeButton.
     */
    private void loginWithVerifyCode() {
        String userPhone = registerPhoneInput.getText().toString().trim();
        if (TextUtils.isEmpty(userPhone)) {
            MessageHelper.getInstance().showToast(getPageContext(), getString(R.string.phone_login_input_phone));
        } else if (!FormatUtils.isMobileNumber(userPhone)) {
            MessageHelper.getInstance().showToast(getPageContext(), getString(R.string.user_phone_number_err));
        } else {
            new Thread() {
                @Override
                public void run() {
                    String json = ApiRequests.getVerifyCodeByUserTel(userPhone, "1");
                    int code = JsonUtils.getCode(json);
                    String msg = MessageUtils.parseMessage(json);
                    if (code == 100) {
                        Message handlerMsg = getHandler().obtainMessage();
                        handlerMsg.what = 2;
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
