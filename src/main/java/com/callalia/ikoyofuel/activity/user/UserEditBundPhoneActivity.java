/*
 * Binds or changes the user's phone number in two steps: first request a verification code for the
 * entered number, then submit the number, code and password. Both steps check the number locally
 * before running the API call on a worker thread. Each step posts to the page handler: what 0
 * starts a 120 countdown on the send button, what 1 returns the phone to the caller and closes the
 * page, and what 100 shows an error toast.
 */
package com.callalia.ikoyofuel.activity.user;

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
import com.callalia.ikoyofuel.api.ApiRequests;
import com.callalia.ikoyofuel.api.JsonUtils;
import com.callalia.ikoyofuel.util.CountdownHelper;
import com.callalia.ikoyofuel.util.MessageUtils;
import com.callalia.ikoyofuel.util.UserPrefs;

public class UserEditBundPhoneActivity extends HHBaseActivity implements View.OnClickListener {
	
	private EditText phoneEdit, codeEdit, pwdEdit;
	private TextView sendCodeView, submitView;

	@Override
	public void initValues() {
		setTopTitleRes(R.string.user_bund_phone);
	}

	@Override
	public View initView() {
		View view = View.inflate(getPageContext(), R.layout.activity_user_edit_bund_phone, null);
		phoneEdit = findView(view, R.id.et_uebp_phone);
		codeEdit = findView(view, R.id.et_uebp_code);
		pwdEdit = findView(view, R.id.et_uebp_psd);
		sendCodeView = findView(view, R.id.tv_uebp_send_code);
		submitView = findView(view, R.id.tv_uebp_confirm);
		return view;
	}

	@Override
	public void initListeners() {
		sendCodeView.setOnClickListener(this);
		submitView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_uebp_send_code:
			sendCode();
			break;
		case R.id.tv_uebp_confirm:
			submitBind();
			break;
		default:
			break;
		}
	}

	/**
	 * 提交绑定/修改手机号确认信息
	 */
	private void submitBind() {
		// The checks run in this order and stop at the first failure: empty phone, bad phone
		// format, empty code, empty password, password under six characters, and finally a
		// password that does not match the one stored under login_pwd.
		final String phone = phoneEdit.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			MessageHelper.getInstance().showToast(getPageContext(), getString(R.string.prompt_phone));
			return;
		}
		if (!FormatUtils.isMobileNumber(phone)) {
			MessageHelper.getInstance().showToast(getPageContext(), getString(R.string.wrong_format_current_phone));
			return;
		}
		if (TextUtils.isEmpty(codeEdit.getText().toString().trim())) {
			MessageHelper.getInstance().showToast(getPageContext(), getString(R.string.check_code_empty));
			return;
		}

		if (TextUtils.isEmpty(pwdEdit.getText().toString().trim())) {
			MessageHelper.getInstance().showToast(getPageContext(), getString(R.string.password_is_blank));
			return;
		}

		if(pwdEdit.getText().toString().trim().length() < 6){
			MessageHelper.getInstance().showToast(getPageContext(), getString(R.string.password_is_based));
			return;
		}

		// A mismatch with the locally stored login password is rejected here, before any request
		// is sent.
		if(!UserPrefs.getValue(getPageContext(), "login_pwd").equals(pwdEdit.getText().toString().trim())){
			MessageHelper.getInstance().showToast(getPageContext(), getString(R.string.the_pwd_is_error));
			return;
		}

		MessageHelper.getInstance().showDialog(getPageContext(), getString(R.string.submiting));

		new Thread(){
			@Override
			public void run() {
				// Code and password are read from the fields on the worker thread, while phone was
				// captured before the thread started.
				String result = ApiRequests.bindOrEditLoginName(phone, codeEdit.getText().toString().trim(), pwdEdit.getText().toString().trim(), UserPrefs.getUserId(getPageContext()));
				int code = JsonUtils.getCode(result);
				String msg = MessageUtils.parseMessage(result);
				if (code == 100) {
					Message message = getHandler().obtainMessage();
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
	 * Checks the phone the same way submitBind does, then requests a code with "1" as the second
	 * argument. No progress dialog is shown in this step.
	 */
	private void sendCode() {
		final String phone = phoneEdit.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			MessageHelper.getInstance().showToast(getPageContext(), getString(R.string.prompt_phone));
			return;
		}
		if (!FormatUtils.isMobileNumber(phone)) {
			MessageHelper.getInstance().showToast(getPageContext(), getString(R.string.wrong_format_current_phone));
			return;
		}
		new Thread() {
			public void run() {
				String result = ApiRequests.getVerifyCodeByUserTel(phone, "1");
				int code = JsonUtils.getCode(result);
				String msg = MessageUtils.parseMessage(result);
				if (code == 100) {
					Message msgMsg = getHandler().obtainMessage();
					msgMsg.what = 0;
					msgMsg.obj = msg;
					sendHandlerMessage(msgMsg);
				} else {
					MessageUtils.postMessage(getHandler(), code, msg);
				}
			}
		}.start();
	}
	
	@Override
	public void processHandlerMsg(Message msg) {
		// Dismissed on every message, including the ones from sendCode, which opens no dialog.
		MessageHelper.getInstance().dismissDialog();
		switch (msg.what) {
		case 0:
			MessageHelper.getInstance().showToast(getPageContext(), (String)msg.obj);
			// The button is enabled just before CountdownHelper takes it over with a count of 120.
			sendCodeView.setEnabled(true);
			CountdownHelper.getInstance().startCountdown(sendCodeView, 120, getPageContext());
			break;
		case 1:
			MessageHelper.getInstance().showToast(getPageContext(), (String)msg.obj);
			Intent intent = new Intent();
			// The phone is read from the field again, so the caller receives the field's text as
			// it is when the success message arrives.
			intent.putExtra("phone", phoneEdit.getText().toString().trim());
			setResult(RESULT_OK, intent);
			finish();
			break;
		case 100:
			switch (msg.arg1){
				// -1 means no network; any other code shows the server's message.
				case -1:
					MessageHelper.getInstance().showToastById(getPageContext(), R.string.no_network);
					break;
				default:
					MessageHelper.getInstance().showToast(getPageContext(), (String) msg.obj);
			}
			break;
		}
	}
}
