/*
 * Displays the scanned text from the "result" extra below a line built from the result_processed
 * string, which also serves as the page title.
 */
package com.callalia.ikoyofuel.zxing;

import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.albetia.hhbaseutils.ui.HHBaseActivity;
import com.callalia.ikoyofuel.R;

/**
 * Shows the raw text of a scanned code.
 */
public class CaptureResultActivity extends HHBaseActivity {
	private TextView resultText;

	@Override
	public void initListeners() {

	}

	@Override
	public void initValues() {
		setTopTitleRes(R.string.result_processed);
		// If the extra is missing, string concatenation shows the word "null" in its place.
		resultText.setText(getString(R.string.result_processed) + ":\n"
				+ getIntent().getStringExtra("result"));
	}

	@Override
	public View initView() {
		View view = View.inflate(getPageContext(), R.layout.activity_capture_result, null);
		resultText = findView(view, R.id.capture_result_tv);
		return view;
	}

	@Override
	public void processHandlerMsg(Message msg) {
	}
}
