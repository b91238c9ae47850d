/*
 * Shows the logged-in phone number from UserPrefs and, on tap, starts ApplyCancelAccountThread
 * with it behind a progress dialog. The thread's result comes back through processHandlerMsg: what
 * 0 shows the server text and closes the page, and what 100 shows an error.
 */
package com.callalia.ikoyofuel.activity;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.albetia.hhbaseutils.MessageHelper;
import com.albetia.hhbaseutils.ui.HHBaseActivity;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.util.UserPrefs;

/**
 * 申请注销账号：向绑定的手机号（login_name）提交注销申请，结果由 ApplyCancelAccountThread 返回。
 */
public class ApplyCancelAccountActivity extends HHBaseActivity implements View.OnClickListener {

    private TextView phoneView;
    private TextView applyButton;
    private String phone;

    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.activity_apply_cancel_account, null);
        phoneView = findView(view, R.id.tv_aaca_phone);
        applyButton = findView(view, R.id.tv_aaca_apply);
        return view;
    }

    @Override
    public void initValues() {
        setTopTitleRes(R.string.ac_cancel_account_title);
        // login_name is read once here, and onClick uses this cached value.
        phone = UserPrefs.getValue(getPageContext(), "login_name");
        phoneView.setText(String.format(getString(R.string.ac_cancel_account_phone), phone));
    }

    @Override
    public void initListeners() {
        applyButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_aaca_apply) {
            // Blocks the request when no phone is stored, so the thread never gets an empty
            // number.
            if (TextUtils.isEmpty(phone)) {
                MessageHelper.getInstance().showToastById(getPageContext(), R.string.user_phone_cannot_be_null);
                return;
            }
            MessageHelper.getInstance().showDialogById(getPageContext(), R.string.submitting);
            new ApplyCancelAccountThread(this, phone).start();
        }
    }

    @Override
    public void processHandlerMsg(Message msg) {
        // Every result message dismisses the dialog opened in onClick before branching.
        MessageHelper.getInstance().dismissDialog();
        switch (msg.what) {
            case 0:
                // 申请已提交
                MessageHelper.getInstance().showToast(getPageContext(), (String) msg.obj);
                finish();
                break;
            case 100:
                // An arg1 of -1 marks the network-error case, where a fixed string replaces the
                // server text.
                if (msg.arg1 != -1) {
                    MessageHelper.getInstance().showToast(getPageContext(), (String) msg.obj);
                } else {
                    MessageHelper.getInstance().showToastById(getPageContext(), R.string.network_error);
                }
                break;
        }
    }
}
