/*
 * Settings screen that opens the payment-password, login-password, help and about screens, clears
 * a cache directory, and logs out after a confirm dialog. The cache size is shown and cleared only
 * while external-storage write permission is granted, and both use the parent of the external
 * cache directory. Logging out cancels all notifications, clears the stored user info and starts
 * MainActivity in a fresh task before finishing.
 */
package com.callalia.ikoyofuel.activity.user;

import android.Manifest;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.hhbaseutils.imp.HHDialogListener;
import com.albetia.hhbaseutils.MessageHelper;
import com.albetia.hhbaseutils.ui.HHBaseActivity;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.activity.MainActivity;
import com.callalia.ikoyofuel.activity.common.AboutNanYangFreightActivity;
import com.callalia.ikoyofuel.base.HelpAndFeedbackActivity;
import com.callalia.ikoyofuel.util.CacheManager;
import com.callalia.ikoyofuel.util.DialogUtils;
import com.callalia.ikoyofuel.util.UserPrefs;

import java.io.File;

/**
 * 用户设置界面
 */
public class UserSettingActivity extends HHBaseActivity implements View.OnClickListener{
	private TextView logoutView;

	private TextView payPwdView;

	private TextView editLoginPwdView;

	private TextView helpView;

	private TextView aboutView;

	private LinearLayout cacheClearLayout;

	private TextView cacheSizeView;

	/**
	 * The stored user info is cleared before MainActivity starts, so the new screen starts without
	 * the old login.
	 */
	private void logout(){
		//取消通知栏
		NotificationManager manager = (NotificationManager) getPageContext().getSystemService(Context.NOTIFICATION_SERVICE);
		manager.cancelAll();
		// 清除用户缓存的登录数据
		UserPrefs.clearUserInfo(getPageContext());
		// 跳转回到主界面，并结束当前界面
		Intent intent = new Intent(getPageContext(), MainActivity.class);
		// NEW_TASK with CLEAR_TASK drops the whole back stack, so Back cannot return to screens
		// opened while logged in.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		finish();
	}

	private void showLogoutDialog(){
		// 提示是否退出的对话框
		DialogUtils.showConfirmDialog(getPageContext(), getString(R.string.confirm_logout), new HHDialogListener() {
			@Override
			public void onClick(Dialog dialog, View v) {
				logout();
				dialog.dismiss();
			}
		}, new HHDialogListener() {
			@Override
			public void onClick(Dialog dialog, View v) {
				dialog.dismiss();
			}
		},true);
	}

	@Override
	public void initListeners() {
		logoutView.setOnClickListener(this);
		payPwdView.setOnClickListener(this);
		editLoginPwdView.setOnClickListener(this);
		cacheClearLayout.setOnClickListener(this);
		helpView.setOnClickListener(this);
		aboutView.setOnClickListener(this);
	}

	@Override
	public void initValues() {
		// Without the permission the size view keeps whatever text the layout gives it.
		if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
				== PackageManager.PERMISSION_GRANTED){
			File file=getExternalCacheDir();
			// The parent of the external cache directory is used, so the size covers everything in
			// that parent directory, not the cache folder alone.
			String directory = file.getParent();
			CacheManager.getInstance().showCacheSize(directory, cacheSizeView,getPageContext());
		}
	}

	@Override
	public View initView() {
		View view = View.inflate(getPageContext(), R.layout.activity_user_setting,null);
		logoutView = findView(view,R.id.tv_us_logout);
		payPwdView = findView(view,R.id.tv_us_pay_pwd);
		editLoginPwdView = findView(view,R.id.tv_us_login_pwd);
		helpView = findView(view,R.id.tv_us_help);
		aboutView = findView(view,R.id.tv_us_about);
		cacheSizeView = findView(view,R.id.tv_us_cache_size);
		cacheClearLayout = findView(view,R.id.ll_us_cache);
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.tv_us_pay_pwd:
				//设置支付密码
				startActivity(new Intent(getPageContext(),UserSettingPayPwdActivity.class));
				break;

			case R.id.tv_us_logout:
				showLogoutDialog();
				break;

			case R.id.tv_us_login_pwd:
				//修改登录密码
				startActivity(new Intent(getPageContext(),UserEditLoginPwdActivity.class));
				break;

			case R.id.tv_us_help:
				//帮助与反馈
				startActivity(new Intent(getPageContext(),HelpAndFeedbackActivity.class));
				break;

			//关于界面
			case R.id.tv_us_about:
				startActivity(new Intent(getPageContext(),AboutNanYangFreightActivity.class));
				break;

			case R.id.ll_us_cache:
				if(ContextCompat.checkSelfPermission(this,
						Manifest.permission.WRITE_EXTERNAL_STORAGE)
						== PackageManager.PERMISSION_GRANTED){
					File file=getExternalCacheDir();
					String directory = file.getParent();
					// Uses the same directory as initValues, so the size shown and the data
					// cleared refer to the same place.
					CacheManager.getInstance().clearCache(directory, cacheSizeView,getPageContext(),true);
				}else{
					// Without the permission nothing is deleted and only a toast is shown.
					MessageHelper.getInstance().showToastById(getPageContext(),R.string.error_disk_permisson);
				}
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title is set after super.onCreate has run.
		setTopTitleRes(R.string.title_activity_user_setting);
	}

	@Override
	public void processHandlerMsg(Message msg) {
		MessageHelper.getInstance().dismissDialog();
		switch (msg.what) {
			case 100:
				MessageHelper.getInstance().dismissDialog();
				// arg1 of -1 means no usable message, so a generic error is shown; otherwise obj
				// carries the text to show.
				if(msg.arg1 != -1){
					MessageHelper.getInstance().showToast(getPageContext(), (String) msg.obj);
				}else{
					MessageHelper.getInstance().showToastById(getPageContext(),R.string.error_unknow);
				}
			break;
		}
	}
}
