/*
 * Edits the user's nickname. The current nick arrives in the intent and is placed in the field
 * with the cursor at the end. On confirm, the trimmed text is sent on a worker thread. Success
 * returns the new nick to the caller and closes the page; failures are shown as toasts.
 */
package com.callalia.ikoyofuel.activity.user;

import android.content.Intent;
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

public class UserEditNickActivity extends HHBaseActivity implements View.OnClickListener {

	private TextView submitView;
	private EditText nickEdit;
	private String nick = "";

	@Override
	public void initValues() {
		setTopTitleRes(R.string.user_update_nickname);
		// The launching intent must supply nick, because its length is used to place the cursor at
		// the end of the text.
		nick = getIntent().getStringExtra("nick");
		nickEdit.setText(nick);
		nickEdit.setSelection(nick.length());
	}

	@Override
	public View initView() {
		View view = View.inflate(getPageContext(), R.layout.activity_user_edit_nick, null);
		nickEdit = findView(view, R.id.et_uen_nickname);
		submitView = findView(view, R.id.tv_uen_confirm);
		return view;
	}

	@Override
	public void initListeners() {
		submitView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_uen_confirm) {
			submitNickname();
		}
	}

	/**
	 * 提交修改用户昵称，成功后关闭页面
	 */
	private void submitNickname() {
		// nick is replaced with the trimmed input, and this is the value the result intent
		// returns.
		nick = nickEdit.getText().toString().trim();
		if (TextUtils.isEmpty(nick)) {
			MessageHelper.getInstance().showToast(getPageContext(), getString(R.string.user_nickname_empty));
			return;
		}
		MessageHelper.getInstance().showDialog(getPageContext(), getString(R.string.submiting));
		new Thread() {
			@Override
			public void run() {
				String result = ApiRequests.editUserInfo("2", nick, UserPrefs.getUserId(getPageContext()),"");
				int code = JsonUtils.getCode(result);
				// The message is read straight from the "msg" key instead of through
				// MessageUtils.parseMessage.
				String msg = JsonUtils.getJsonString(result, "msg");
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
		MessageHelper.getInstance().dismissDialog();
		switch (msg.what) {
		case 0:
			MessageHelper.getInstance().showToast(getPageContext(), (String)msg.obj);
			Intent intent = new Intent();
			// Returns the trimmed nick that was sent, under the same key it arrived with.
			intent.putExtra("nick", nick);
			setResult(RESULT_OK, intent);
			finish();
			break;
		case 100:
			switch (msg.arg1){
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
