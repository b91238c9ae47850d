/*
 * Changes the login password. It checks the old, new and confirm fields locally and sends the
 * change on a worker thread. On success it stores the new password under login_pwd and closes the
 * page. Failures go through MessageUtils.postMessage and appear as toasts from the what 100
 * branch.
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
import com.callalia.ikoyofuel.util.MessageUtils;
import com.callalia.ikoyofuel.util.UserPrefs;

public class UserEditLoginPwdActivity extends HHBaseActivity implements View.OnClickListener {
	
	private EditText oldPwdEdit, newPwdEdit, confirmPwdEdit;
	
	private TextView submitView;

	@Override
	public void initValues() {
		setTopTitleRes(R.string.user_change_pwd);
	}

	@Override
	public View initView() {
		View view = View.inflate(getPageContext(), R.layout.activity_user_edit_login_pwd, null);
		oldPwdEdit = findView(view, R.id.et_uelp_old_psd);
		newPwdEdit = findView(view, R.id.et_uelp_new_psd);
		confirmPwdEdit = findView(view, R.id.et_uelp_confirm_psd);
		submitView = findView(view, R.id.tv_uelp_confirm);
		return view;
	}

	@Override
	public void initListeners() {
		submitView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.tv_uelp_confirm){
			submitPasswordChange();
		}
	}

	/**
	 * 修改密码，成功后保存新密码并关闭页面
	 */
	private void submitPasswordChange() {
		// The checks stop at the first failure. The old password is checked for empty, under six
		// characters, and not equal to the stored login_pwd. The new and confirm fields are then
		// each checked for empty or under six characters. Last, the new and confirm values must
		// match.
		final String oldPwd = oldPwdEdit.getText().toString().trim();
		final String newPwd = newPwdEdit.getText().toString().trim();
		String confirmPwd = confirmPwdEdit.getText().toString().trim();
		if (TextUtils.isEmpty(oldPwd)) {
			MessageHelper.getInstance().showToastById(getPageContext(), R.string.old_pwd_empty);
			return;
		}
		if (oldPwd.length() < 6) {
			MessageHelper.getInstance().showToast(getPageContext(), getString(R.string.enter_old_password));
			return;
		}

		// The old password must equal the copy saved locally, so a mismatch is rejected before any
		// request.
		if (!oldPwd.equals(UserPrefs.getValue(getPageContext(),"login_pwd"))) {
			MessageHelper.getInstance().showToastById(getPageContext(), R.string.old_pwd_error);
			return;
		}
		if (TextUtils.isEmpty(newPwd)) {
			MessageHelper.getInstance().showToastById(getPageContext(), R.string.new_pwd_empty);
			return;
		}
		if (newPwd.length() < 6) {
			MessageHelper.getInstance().showToast(getPageContext(), getString(R.string.input_current_loginpwd));
			return;
		}
		if (TextUtils.isEmpty(confirmPwd)) {
			MessageHelper.getInstance().showToastById(getPageContext(), R.string.confirm_pwd_empty);
			return;
		}
		if (confirmPwd.length() < 6) {
			MessageHelper.getInstance().showToast(getPageContext(), getString(R.string.enter_confirm_longin_pwd));
			return;
		}
		if (!newPwd.equals(confirmPwd)) {
			MessageHelper.getInstance().showToast(getPageContext(), getString(R.string.new_confirm_pwd));
			return;
		}


		// No progress dialog is shown here, and processHandlerMsg does not dismiss one.
		new Thread(){
			@Override
			public void run() {
				String result = ApiRequests.editOldPwd(oldPwd,newPwd,UserPrefs.getUserId(getPageContext()));
				int code = JsonUtils.getCode(result);
				String msg = MessageUtils.parseMessage(result);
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

	@Override
	public void processHandlerMsg(Message msg) {
		switch (msg.what) {
		case 0:
			MessageHelper.getInstance().showToast(getPageContext(), (String)msg.obj);
			// Keeps the local copy matching the password just sent, so later checks against
			// login_pwd, here and on the phone bind page, use the new password.
			UserPrefs.putValue(getPageContext(), "login_pwd",newPwdEdit.getText().toString().trim());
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
