/*
 * Tells the user that their session has ended and sends them back to login. Notifications and
 * stored user info are cleared during setup and again whenever a new intent arrives. Both the
 * button and the back key start UserLoginActivity in a cleared task with the is_single_sign_in
 * extra, then close this page.
 */
package com.callalia.ikoyofuel.activity;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.albetia.hhbaseutils.ViewFinder;
import com.albetia.hhbaseutils.ui.HHBaseActivity;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.activity.user.UserLoginActivity;
import com.callalia.ikoyofuel.util.UserPrefs;

/**
 * 单点登录页面 Activity。
 * <p>
 * 用于处理用户在其他设备登录或单点登录异常的情况。
 * 页面显示提示信息并提供重新登录入口。
 */
public class OnlyOneLoginActivity extends HHBaseActivity implements View.OnClickListener {

    /**
     * Assigned in initView and used in initListeners, so initView must run first.
     */
    private TextView mLoginButton; // 登录按钮

    /**
     * 初始化监听器。
     * 为登录按钮添加点击监听。
     */
    @Override
    public void initListeners() {
        mLoginButton.setOnClickListener(this);
    }

    /**
     * 初始化数值。
     * 移除顶部布局，取消所有通知，并清除用户信息。
     */
    @Override
    public void initValues() {
        getTopLayout().removeAllViews();
        NotificationManager instance = (NotificationManager) getPageContext().
                getSystemService(getPageContext().NOTIFICATION_SERVICE);
        // Removes every notification the app has posted, then drops stored user data so that no
        // screen keeps the old session.
        instance.cancelAll();
        UserPrefs.clearUserInfo(getPageContext());
    }

    /**
     * 初始化视图。
     *
     * @return 根视图。
     */
    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.activity_login_in_other_device, null);
        mLoginButton = ViewFinder.findView(view, R.id.login_tv);
        return view;
    }

    /**
     * 在 UI 线程中处理接收到的消息。
     *
     * @param msg 消息对象。
     */
    @Override
    public void processHandlerMsg(Message msg) {
    }

    /**
     * 处理点击事件。
     * 点击后跳转至登录界面。
     *
     * @param view 被点击的视图。
     */
    @Override
    public void onClick(View view) {
        // “重新登录”按钮事件
        Intent intent = new Intent(getPageContext(), UserLoginActivity.class);

        // With NEW_TASK, CLEAR_TASK empties the current task, so login becomes its only activity
        // and back cannot return to older pages.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // Login is told it was reached from this page. The back key path below passes the same
        // extra.
        intent.putExtra("is_single_sign_in", true);

        startActivity(intent);

        // Finishes this page as well, so it is not left behind.
        finish();
    }

    /**
     * 处理按键按下事件，拦截返回按键以跳转登录页。
     *
     * @param keyCode 按下的按键码。
     * @param event   按键事件对象。
     * @return 是否处理了该事件。
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any back key event with repeat count 0 is consumed here; held repeats go to the base
        // class.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            Intent intent = new Intent(getPageContext(), UserLoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("is_single_sign_in", true);
            startActivity(intent);

            finish();

            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that later getIntent calls return the newest one rather than
        // the launch intent.
        setIntent(intent);
        //清除所有通知
        NotificationManager instance = (NotificationManager) getPageContext().
                getSystemService(getPageContext().NOTIFICATION_SERVICE);
        instance.cancelAll();
        // Clearing again covers the case where the page was already open when another forced
        // logout arrived.
        UserPrefs.clearUserInfo(getPageContext());
    }
}
