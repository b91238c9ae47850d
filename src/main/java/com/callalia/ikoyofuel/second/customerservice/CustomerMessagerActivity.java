/*
 * Collects a feedback message with an optional single photo and submits it to the server.
 * sendMessage checks the text, shows a progress dialog and calls the API on a worker thread. The
 * worker posts the numeric result code as a handler message with what 0. processHandlerMsg then
 * dismisses the dialog and maps the code to a toast, closing the page only on 100. A character
 * counter under the input is refreshed after every edit.
 */
package com.callalia.ikoyofuel.second.customerservice;

import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.MessageHelper;
import com.albetia.hhbaseutils.ui.HHBaseImageActivity;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.api.ApiRequests;
import com.callalia.ikoyofuel.api.JsonUtils;
import com.callalia.ikoyofuel.util.UserPrefs;
import com.callalia.ikoyofuel.image.ImageLoader;

import java.util.ArrayList;

/**
 * 意见反馈
 */
public class CustomerMessagerActivity extends HHBaseImageActivity implements View.OnClickListener {
	private EditText inputEdit;
	private TextView countText;
	private ImageView pickImageButton;
	private TextView sendButton;
	/**
	 * Local path of the photo picked through onPhotosSelected. It stays empty when no photo was
	 * chosen and is passed unchanged to addUserAsk.
	 */
	private String imageUrl = "";

	private void sendMessage() {
		// The text is trimmed, so input of only spaces counts as empty and is rejected with a
		// toast before any network work starts.
		final String content = inputEdit.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			MessageHelper.getInstance().showToastById(getPageContext(), R.string.input_message_content);
			return;
		}
		MessageHelper.getInstance().showDialogByIdCancelable(getPageContext(), R.string.sending, false);
		new Thread(new Runnable() {

			@Override
			public void run() {
				// This runs off the main thread, so the result goes back through
				// sendHandlerMessage instead of touching views here.
				String uid = UserPrefs.getUserId(getPageContext());
				String result = ApiRequests.addUserAsk(content, uid, imageUrl);
				int code = JsonUtils.getCode(result);
				Message msg = obtainMessage2();
				msg.what = 0;
				msg.arg1 = code;
				sendHandlerMessage(msg);
			}
		}).start();

	}

	@Override
	protected void onPhotosSelected(ArrayList<String> paths) {
		// Only the first path is used, matching the selectPhotos(1) request in onClick, and its
		// thumbnail replaces the pick button's image.
		ImageLoader.getInstance().loadImage(getPageContext(), R.drawable.default_photo, paths.get(0), pickImageButton);
		imageUrl = paths.get(0);
	}

	@Override
	public void initListeners() {
		pickImageButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		inputEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Counts the raw editable length, including spaces that sendMessage later trims
				// away.
				countText.setText(String.format(getString(R.string.inpur_character), s.length()));
			}
		});
	}

	@Override
	public boolean initOnCreate() {
		setTopTitleRes(R.string.x_customer_messager);
		return false;
	}

	@Override
	public void initValues() {
		countText.setText(String.format(getString(R.string.inpur_character), 0));
	}

	@Override
	public View initView() {
		View v = View.inflate(getPageContext(), R.layout.activity_customer_messager, null);
		inputEdit = findView(v, R.id.et_cm_input);
		pickImageButton = findView(v, R.id.iv_cm_image);
		sendButton = findView(v, R.id.tv_cm_send);
		countText = findView(v, R.id.tv_cm_count);
		return v;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_cm_image:
			selectPhotos(1);
			break;
		case R.id.tv_cm_send:
			sendMessage();
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageLoad() {
		// This page fetches no data, so it is marked loaded at once.
		changeLoadState(HHLoadState.SUCCESS);
	}

	@Override
	public void processHandlerMsg(Message msg) {
		// The dialog is dismissed for every message, which clears the one shown in sendMessage
		// whatever the outcome.
		MessageHelper.getInstance().dismissDialog();
		switch (msg.what) {
		case 0:
			switch (msg.arg1) {
			case 100:
				MessageHelper.getInstance().showToastById(getPageContext(), R.string.message_success);
				finish();
				break;
			case 103:
				MessageHelper.getInstance().showToastById(getPageContext(), R.string.no_data);
				break;
			case -1:
				MessageHelper.getInstance().showToastById(getPageContext(), R.string.server_connection_exception);
				break;
			default:
				MessageHelper.getInstance().showToastById(getPageContext(), R.string.upload_failed);
				break;
			}
			break;

		default:
			break;
		}

	}

}
