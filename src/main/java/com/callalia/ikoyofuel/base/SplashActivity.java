/*
 * Shows a full-screen splash and, on the first window focus, either asks the user to accept the
 * platform protocols or waits two seconds and opens MainActivity. A worker thread fetches the
 * protocols into protocolList and sends the response code as a what=0 message. processHandlerMsg
 * then shows the consent dialog for code 100 and otherwise goes to the main screen. Accepting
 * stores "1" under privacyAgreedKey, so later launches skip the dialog, and the splash image path
 * is refreshed in preferences for the next launch.
 */
package com.callalia.ikoyofuel.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetia.hhbaseutils.JsonParseUtils;
import com.albetia.hhbaseutils.ScreenUtils;
import com.albetia.hhbaseutils.ui.HHBaseActivity;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.activity.MainActivity;
import com.callalia.ikoyofuel.api.ApiRequests;
import com.callalia.ikoyofuel.api.JsonUtils;
import com.callalia.ikoyofuel.model.PlatformProtocolInfo;
import com.callalia.ikoyofuel.util.CommonUtils;
import com.callalia.ikoyofuel.util.MessageUtils;
import com.callalia.ikoyofuel.util.UserPrefs;
import com.callalia.ikoyofuel.image.ImageLoader;

import java.util.List;

public class SplashActivity
		extends HHBaseActivity
{
	private ImageView splashImage;
	private List<PlatformProtocolInfo> protocolList;
	
	/**
	 * Cleared after the first focus callback, so the consent check and the jump to the main screen
	 * are started at most once per activity instance.
	 */
	private boolean isFirstEnter = true;
	
	private CountDownTimer timer;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The title-less, full-screen window settings come before super.onCreate because
		// requestWindowFeature must run before any content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		if (timer != null)
		{
			// CountDownTimer.start restarts the full two-second countdown, so coming back from the
			// background waits another two seconds, not the time that was left.
			timer.start();
		}
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		if (timer != null)
		{
			timer.cancel();
		}
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus && isFirstEnter)
		{
			// Any stored value other than "1", including no value, counts as not agreed.
			if (!"1".equals(UserPrefs.getValue(getPageContext(), UserPrefs.privacyAgreedKey)))
			{
				// 未同意协议 获取并显示
				loadProtocols();
			}
			else
			{
				goToMain();
			}
		}
		isFirstEnter = false;
	}
	
	/**
	 * loadProtocols(获取服务协议)
	 */
	private void loadProtocols()
	{
		new Thread(() ->
		{
			// 开始加载数据
			String json = ApiRequests.getPlatformProtocolList("0", UserPrefs.getUserId(getPageContext()));
			int code = JsonUtils.getCode(json);
			String msg = MessageUtils.parseMessage(json);
			if (100 == code)
			{
				// protocolList is written on this worker thread and read on the main thread by
				// showProtocolDialog, which only runs for code 100, the same case that sets it.
				protocolList = JsonParseUtils.parseList(PlatformProtocolInfo.class, json);
			}
			Message msg1 = obtainMessage2();
			msg1.what = 0;
			msg1.arg1 = code;
			msg1.obj = msg;
			sendHandlerMessage(msg1);
		}).start();
	}
	
	/**
	 * showProtocolDialog(显示服务协议的dialog)
	 *
	 * @param msg
	 */
	private void showProtocolDialog(String msg)
	{
		Dialog dialog = new Dialog(getPageContext(), R.style.dialog_default_style);
		
		View contentView = View.inflate(getPageContext(), R.layout.dialog_init_privacy, null);
		dialog.setContentView(contentView);
		
		WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();// 获取对话框当前的参数值
		// Dialog width is four fifths of the screen, e.g. a 1080 px screen gives 1080 * 4 / 5 =
		// 864 px.
		attributes.width = (int) (ScreenUtils.getScreenWidth(getPageContext()) * 4 / 5);
		dialog.getWindow().setAttributes(attributes);
		
		// Not cancelable, so back and outside touches cannot skip the choice; the user must tap
		// cancel, which closes the splash, or OK.
		dialog.setCancelable(false);
		
		dialog.show();
		TextView tvProtocolTitle = contentView.findViewById(R.id.tv_privacy_title);
		TextView tvProtocolAgreement = contentView.findViewById(R.id.tv_privacy_agreement);
		TextView tvCancel = contentView.findViewById(R.id.tv_privacy_cancel);
		TextView tvOk = contentView.findViewById(R.id.tv_privacy_ok);
		tvProtocolTitle.setText(msg);
		tvProtocolAgreement.setText(CommonUtils.buildProtocolText(getPageContext(), protocolList, ""));
		tvProtocolAgreement.setHighlightColor(Color.TRANSPARENT); // 点击效果背景设为透明
		tvProtocolAgreement.setMovementMethod(LinkMovementMethod.getInstance());
		tvCancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// Declining finishes the splash without storing consent, so the dialog appears
				// again on the next launch.
				finish();
			}
		});
		tvOk.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				dialog.dismiss();
				UserPrefs.putValue(getPageContext(), UserPrefs.privacyAgreedKey, "1");
				// 2秒倒计时
				goToMain();
			}
		});
	}
	
	/**
	 * loadSplashImage(获取开机图片)
	 */
	private void loadSplashImage()
	{
		new Thread(() ->
		{
			String json = ApiRequests.getStartPageInfo();
			int code = JsonUtils.getCode(json);
			
			String imgPath = JsonUtils.getNestedDecodedString(json, "result", "source_img");
			if (100 == code)
			{
				SharedPreferences preferences = getSharedPreferences("preference_file",
						Context.MODE_PRIVATE);
				SharedPreferences.Editor edit = preferences.edit();
				// initValues reads this key before this refresh finishes, so a new image first
				// appears on the next launch.
				edit.putString("preference_splash_drawable_local_path", imgPath);
				edit.apply();
			}
		}).start();
	}
	
	/**
	 * goToMain(延迟2s, 跳转主界面)
	 */
	private void goToMain()
	{
		// Two-second countdown with an empty onTick; each call replaces the timer field, which
		// onPause and onResume then control.
		timer = new CountDownTimer(2000, 1000)
		{
			@Override
			public void onTick(long millisUntilFinished)
			{
			
			}
			
			@Override
			public void onFinish()
			{
				// 跳转首页界面
				Intent intent = new Intent(getPageContext(), MainActivity.class);
				startActivity(intent);
				finish();
			}
		};
		timer.start();
	}
	
	@Override
	public View initView()
	{
		View contentView = View.inflate(getPageContext(), R.layout.activity_splash, null);
		splashImage = findView(contentView, R.id.iv_splash_icon);
		return contentView;
	}
	
	@Override
	public void initValues()
	{
		// SplashActivity不显示title视图
		getTopLayout().removeAllViews();
		SharedPreferences preferences = getSharedPreferences("preference_file", Context.MODE_PRIVATE);
		String path = preferences.getString("preference_splash_drawable_local_path", "");
		ImageLoader.getInstance().loadImage(getPageContext(), R.drawable.icon_splash, path, splashImage);
		loadSplashImage();
	}
	
	@Override
	public void initListeners()
	{
	
	}
	
	@Override
	public void processHandlerMsg(Message msg)
	{
		if (0 == msg.what)
		{
			// 请求接口
			if (100 == msg.arg1)
			{
				// 显示dialog
				showProtocolDialog(msg.obj.toString());
			}
			else
			{
				// Any code other than 100 goes straight to the main screen without storing
				// consent, so the protocols are requested again next launch.
				goToMain();
			}
		}
	}
	

}
