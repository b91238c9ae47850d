/*
 * Form for setting a payment password: it requests a verification code for the stored login name,
 * checks the four inputs, and submits them on a worker thread. Success posts message 0 (code sent)
 * or 1 (password saved), each carrying the server message text. Failures go through
 * MessageUtils.postMessage, and processHandlerMsg shows a what-100 message by its arg1. Every
 * message first dismisses the wait dialog.
 */
package com.callalia.ikoyofuel.activity.user;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.albetia.hhbaseutils.MessageHelper;
import com.albetia.hhbaseutils.ui.HHBaseActivity;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.api.ApiRequests;
import com.callalia.ikoyofuel.api.JsonUtils;
import com.callalia.ikoyofuel.util.CountdownHelper;
import com.callalia.ikoyofuel.util.MessageUtils;
import com.callalia.ikoyofuel.util.UserPrefs;

/**
 * 设置支付密码界面
 */
public class UserSettingPayPwdActivity extends HHBaseActivity implements View.OnClickListener{
	private EditText codeEdit;

	private EditText oldPwdEdit;

	private EditText newPwdEdit;

	private EditText confirmPwdEdit;

	private TextView sendCodeView;

	private TextView submitView;

	private void sendVerifyCode(){
		// The login name is read on the UI thread and captured before the worker thread starts.
		final String userTel = UserPrefs.getValue(getPageContext(),"login_name");
		new Thread(){
			@Override
			public void run() {
				String json = ApiRequests.getVerifyCodeByUserTel(userTel,"2");
				int code = JsonUtils.getCode(json);
				String msg = MessageUtils.parseMessage(json);
				// The server message text is passed along in obj so the toast can show it.
				if(code == 100){
					Message m = getHandler().obtainMessage();
					m.what = 0;
					m.obj = msg;
					sendHandlerMessage(m);
				}else{
					MessageUtils.postMessage(getHandler(),code,msg);
				}
			}
		}.start();
	}

	private void submitPayPwd(){
		// Checks run in order and stop at the first failure, which shows its own toast and sends
		// nothing. Every length is measured after trimming, with a minimum of 6; e.g. "12345 "
		// trims to 5 characters and fails.
		if(TextUtils.isEmpty(codeEdit.getText().toString().trim())){
			MessageHelper.getInstance().showToast(getPageContext(), getString(R.string.error_blank_verify_code));
		}else if(TextUtils.isEmpty(oldPwdEdit.getText().toString().trim())){
			MessageHelper.getInstance().showToast(getPageContext(), getString(R.string.error_blank_current_pwd));
		}else if(oldPwdEdit.getText().toString().trim().length() < 6){
			MessageHelper.getInstance().showToast(getPageContext(), getString(R.string.input_origin_pwd_length));
		}else if(TextUtils.isEmpty(newPwdEdit.getText().toString().trim())){
			MessageHelper.getInstance().showToast(getPageContext(), getString(R.string.error_blank_user_pwd));
		}else if(newPwdEdit.getText().toString().trim().length() < 6){
			MessageHelper.getInstance().showToast(getPageContext(), getString(R.string.error_short_pwd));
		}else if(TextUtils.isEmpty(confirmPwdEdit.getText().toString().trim())){
			MessageHelper.getInstance().showToast(getPageContext(), getString(R.string.error_blank_confirm_pwd));
		}else if(confirmPwdEdit.getText().toString().trim().length() < 6){
			MessageHelper.getInstance().showToast(getPageContext(), getString(R.string.member_release_pwd_invalid_tip));
		}else if(!newPwdEdit.getText().toString().trim().equals(confirmPwdEdit.getText().toString().trim())){
			MessageHelper.getInstance().showToast(getPageContext(), getString(R.string.error_pwd_different));
		}else{
			MessageHelper.getInstance().showDialog(getPageContext(),getString(R.string.wait));
			new Thread(){
				@Override
				public void run() {
					// The fields are read on the worker thread and sent as code, new password,
					// user id, old password, in that order.
					String json = ApiRequests.bindUserPaymentPwd(codeEdit.getText().toString().trim(),newPwdEdit.
							getText().toString().trim(),UserPrefs.getUserId(getPageContext()),oldPwdEdit.getText().toString().trim());
					int code = JsonUtils.getCode(json);
					String msg = MessageUtils.parseMessage(json);
					if(code == 100){
						Message m = getHandler().obtainMessage();
						m.what = 1;
						m.obj = msg;
						sendHandlerMessage(m);
					}else{
						MessageUtils.postMessage(getHandler(),code,msg);
					}
				}
			}.start();
		}
	}

	@Override
	public void initListeners() {
		sendCodeView.setOnClickListener(this);
		submitView.setOnClickListener(this);
	}

	@Override
	public void initValues() {
		setTopTitleRes(R.string.title_activity_user_setting_paypwd);
	}

	@Override
	public View initView() {
		View view = View.inflate(getPageContext(),R.layout.activity_user_setting_pay_pwd,null);
		codeEdit =  (EditText) findView(view,R.id.et_usesp_verify_code);
		oldPwdEdit =  (EditText) findView(view,R.id.et_usesp_old_pwd);
		newPwdEdit =  (EditText) findView(view,R.id.et_usesp_pwd);
		confirmPwdEdit =  (EditText) findView(view,R.id.et_usesp_confirm_pwd);
		sendCodeView = findView(view,R.id.tv_usesp_send_code);
		submitView = findView(view, R.id.tv_usesp_submit);
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.tv_usesp_send_code:
				//发送验证码
				sendVerifyCode();
			break;

			case R.id.tv_usesp_submit:
				//提交修改
				submitPayPwd();
			break;
		}
	}

	@Override
	public void processHandlerMsg(Message msg) {
		MessageHelper.getInstance().dismissDialog();
		switch (msg.what) {
			case 0:
				//验证码发送成功
				sendCodeView.setEnabled(true);
				MessageHelper.getInstance().showToast(getPageContext(), (String) msg.obj);
				CountdownHelper.getInstance().startCountdown(sendCodeView, 120,getPageContext());
				break;

			case 1:
				MessageHelper.getInstance().showToast(getPageContext(),(String) msg.obj);
				// RESULT_OK tells the caller that the password was saved before this screen
				// closes.
				setResult(RESULT_OK);
				finish();
				break;

			case 100:
				// arg1 of -1 means no usable message, so a generic error is shown instead of obj.
				if(msg.arg1 != -1){
					MessageHelper.getInstance().showToast(getPageContext(), (String) msg.obj);
				}else{
					MessageHelper.getInstance().showToastById(getPageContext(),R.string.error_unknow);
				}
				break;
		}
	}
}
