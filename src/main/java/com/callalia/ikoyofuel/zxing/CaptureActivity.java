/*
 * Camera QR scanner screen driven by the base activity's init hooks. initView binds views,
 * initValues starts the inactivity timer, light manager and sweeping scan line, and onResume
 * builds a camera manager that opens once the preview surface exists. Opening the camera also
 * creates the decode handler and maps the on-screen scan box to camera pixels for getFramingRect.
 * Gallery images are decoded on a worker thread and their text goes to handleResult as message 2.
 * handleResult sends app links to order, transfer or payment screens, runs user lookups on threads
 * that reply as message 0, and shows any other text in CaptureResultActivity.
 */
package com.callalia.ikoyofuel.zxing;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import scan.code.core.camera.CameraManager;
import scan.code.core.util.AmbientLightManager;
import scan.code.core.util.InactivityTimer;

import com.albetia.hhbaseutils.CodecUtils;
import com.albetia.hhbaseutils.LogUtils;
import com.albetia.hhbaseutils.MessageHelper;
import com.albetia.hhbaseutils.JsonParseUtils;
import com.albetia.hhbaseutils.imp.HHDialogListener;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseImageActivity;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.activity.PaymentCodeScanResultActivity;
import com.callalia.ikoyofuel.activity.fill.FillAddOrderActivity;
import com.callalia.ikoyofuel.activity.user.UserSettingPayPwdActivity;
import com.callalia.ikoyofuel.activity.user.UserTransferStepTwoActivity;
import com.callalia.ikoyofuel.api.ApiRequests;
import com.callalia.ikoyofuel.api.JsonUtils;
import com.callalia.ikoyofuel.util.DialogUtils;
import com.callalia.ikoyofuel.util.MessageUtils;
import com.callalia.ikoyofuel.util.UserPrefs;
import com.callalia.ikoyofuel.model.user.UserTransferUserInfoModel;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.ArrayList;

public final class CaptureActivity extends HHBaseImageActivity implements View.OnClickListener,
		SurfaceHolder.Callback {

	private static String TAG = "scanlog";

	/**
	 * Created on the first camera open, then quit and cleared in onPause, so each resume that
	 * opens the camera builds a fresh one.
	 */
	private CaptureActivityHandler handler;
	private CameraManager cameraManager;
	private SurfaceView surfaceView = null;
	/**
	 * True between surfaceCreated and surfaceDestroyed. onResume uses it to choose between opening
	 * the camera at once and waiting for the surface callback.
	 */
	private boolean hasSurface = false;

	private InactivityTimer inactivityTimer;

	private AmbientLightManager ambientLightManager;

	private ToggleButton flashToggle;
	private Button galleryButton;
	private ImageView scanLine;

	/**
	 * Mirrors the last torch state requested through the flash toggle.
	 */
	private boolean flashOn;

	/**
	 * Null until calculateFramingRect runs after a successful camera open. After that it holds the
	 * scan box in camera resolution pixels.
	 */
	private Rect framingRect = null;
	private RelativeLayout previewLayout;
	private RelativeLayout scanAreaLayout;

	/**
	 * Written on the fetchQrInfo worker thread only when the lookup returns code 100. It is read
	 * when message 0 is handled.
	 */
	private UserTransferUserInfoModel userInfo;

	@Override
	public void initListeners() {
		flashToggle.setOnClickListener(this);
		galleryButton.setOnClickListener(this);
	}

	@Override
	public boolean initOnCreate() {
		setTopTitleRes(R.string.qr_code);
		changeLoadState(HHLoadState.SUCCESS);
		return true;
	}

	@Override
	public void initValues() {
		inactivityTimer = new InactivityTimer(this);
		ambientLightManager = new AmbientLightManager(this);
		// Slides the scan line from the top of its parent down to 90% of the parent's height over
		// 4.5 seconds, restarting from the top forever.
		TranslateAnimation translateAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.9f);
		translateAnimation.setDuration(4500L);
		translateAnimation.setRepeatCount(ValueAnimator.INFINITE);
		translateAnimation.setRepeatMode(ValueAnimator.RESTART);
		scanLine.startAnimation(translateAnimation);

	}

	@Override
	public View initView() {
		View view = View.inflate(getPageContext(), R.layout.activity_capture, null);
		surfaceView = findView(view, R.id.capture_preview);
		previewLayout = findView(view, R.id.capture_preview_layout);
		scanAreaLayout = findView(view, R.id.capture_scan_area_layout);
		scanLine = findView(view, R.id.capture_scan_line);
		flashToggle = findView(view, R.id.capture_flash_toggle);
		galleryButton = findView(view, R.id.capture_gallery_button);
		return view;
	}

	@Override
	protected void initContent() {
		// Keeps the screen awake for as long as this window is shown.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.initContent();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 is used for both the transfer screen and the payment result screen
		// started after a lookup. RESULT_OK from either closes the scanner.
		if (resultCode == RESULT_OK && requestCode == 1) {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.capture_flash_toggle:
			if (flashOn) {
				cameraManager.setTorch(false);
				flashOn = false;
			} else {
				cameraManager.setTorch(true);
				flashOn = true;
			}
			break;
		case R.id.capture_gallery_button:
			// Storage permission is requested with code 10, which onRequestPermissionsResult
			// matches. The picker opens only when permission was already granted, so after
			// granting, the user must tap again.
			if (ContextCompat.checkSelfPermission(getApplicationContext(),
					Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(this,
						new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 10);
			} else {
				selectPhotos(1);
			}

			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		inactivityTimer.shutdown();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// The handler is quit and dropped so that the next camera open builds a new one.
		if (handler != null) {
			handler.quit();
			handler = null;
		}
		inactivityTimer.onPause();
		ambientLightManager.close();
		cameraManager.close();
		// With a live surface, onResume opens the camera directly, so the callback is removed only
		// when no surface exists.
		if (!hasSurface) {
			SurfaceHolder surfaceHolder = surfaceView.getHolder();
			surfaceHolder.removeCallback(this);
		}
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
			@NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// A denial with no rationale to show, as after the user chose not to be asked again, shows
		// a toast. A plain denial shows nothing.
		if (requestCode == 10 && grantResults.length > 0) {
			if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
				boolean showPrompt = ActivityCompat.shouldShowRequestPermissionRationale(this,
						Manifest.permission.WRITE_EXTERNAL_STORAGE);
				if (!showPrompt) {
					MessageHelper.getInstance().showToastById(getPageContext(),
							R.string.can_get_permission);
				}

			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// onPause closes the camera manager, so every resume builds a new one.
		cameraManager = new CameraManager(getApplication());

		if (hasSurface) {
			// The activity was paused but not stopped, so the surface still exists.
			// Therefore
			// surfaceCreated() won't be called, so init the camera here.
			initCamera2(surfaceView.getHolder());
		} else {
			// Install the callback and wait for surfaceCreated() to init the camera.
			surfaceView.getHolder().addCallback(this);
		}
		inactivityTimer.onResume();

	}

	@Override
	public void processHandlerMsg(Message msg) {
		// Dismisses the progress dialog shown by fetchQrInfo or decodeImage before any result is
		// shown.
		MessageHelper.getInstance().dismissDialog();
		Bundle bundle = null;
		String hint = null, qrType = null, codeId = null, couponId = null;
		int code = msg.arg1;
		switch (msg.what) {
		// Message 0 is the fetchQrInfo result: arg1 carries the API code and obj a Bundle of the
		// scanned ids and the server hint. Code -1 shows a network error, 100 opens the next
		// screen, and any other code shows the hint. Preview restarts in every case except the
		// set-pay-password dialog.
		case 0:
			bundle = (Bundle) msg.obj;
			hint = bundle.getString("hint");
			qrType = bundle.getString("qrType");
			codeId = bundle.getString("codeId");
			couponId = bundle.getString("couponId");
			String uid = bundle.getString("uid");
			switch (code) {
			case -1:
				MessageHelper.getInstance().showToastById(getPageContext(), R.string.net_error);
				handler.restartPreview();
				break;
			case 100:
				// qrType "1" opens the transfer step only if the audit state is "2" and the
				// pay-password flag is "1". If the flag is not "1", a dialog offers the
				// pay-password screen, and choosing it closes the scanner. Other qrTypes go to the
				// payment result screen with the code, coupon and user ids.
				if ("1".equals(qrType)) {
					if ("2".equals(userInfo.getAudit_state())) {
						if ("1".equals(userInfo.getIs_set_pay_pwd())) {
							Intent intent = new Intent(getPageContext(),
									UserTransferStepTwoActivity.class);
							intent.putExtra("model", userInfo);
							startActivityForResult(intent, 1);
							handler.restartPreview();
						} else {
							DialogUtils.showConfirmDialog(getPageContext(),
									getString(R.string.first_set_pay_pwd), new HHDialogListener() {

								@Override
								public void onClick(Dialog dialog, View v) {
									dialog.dismiss();
									Intent intent = new Intent(getPageContext(),
											UserSettingPayPwdActivity.class);
									startActivity(intent);
									finish();
								}
							}, new HHDialogListener() {

								@Override
								public void onClick(Dialog dialog, View v) {
									dialog.dismiss();
								}
							}, true);
						}
					} else {
						MessageHelper.getInstance().showToastById(getPageContext(),
								R.string.can_user_support);
						handler.restartPreview();
					}
				} else {
					Intent intent = new Intent(getPageContext(), PaymentCodeScanResultActivity.class);
					intent.putExtra("model", userInfo);
					intent.putExtra("codeId", codeId);
					intent.putExtra("couponId", couponId);
					intent.putExtra("uid", uid);
					startActivityForResult(intent, 1);
					handler.restartPreview();
				}
				break;
			default:
				MessageHelper.getInstance().showToast(getPageContext(), hint);
				handler.restartPreview();
				break;
			}
			break;
		case 100:
			// Message 100 shows the text carried in obj, unless arg1 is -1, which shows the
			// network error instead.
			if (msg.arg1 != -1) {
				MessageHelper.getInstance().showToast(getPageContext(), (String) msg.obj);
			} else {
				MessageHelper.getInstance().showToastById(getPageContext(), R.string.net_error);
			}

			break;
		case 2:
			// Message 2 carries the text decoded from a gallery image.
			String text = msg.obj.toString();
			handleResult(text);
			break;

		default:
			break;
		}
	}

	/**
	 * 通过扫描二维码，获取userinfo
	 */
	private void fetchQrInfo(String qrType, String uid, String codeId, String couponId) {
		// The user id is read on the calling thread, before the worker starts.
		String userId = UserPrefs.getUserId(getPageContext());

		MessageHelper.getInstance().showDialogById(getPageContext(), R.string.commiting);

		// The lookup runs off the UI thread. Its code, hint and the scanned ids return as message
		// 0, so screens and toasts are handled in processHandlerMsg.
		new Thread(new Runnable() {

			@Override
			public void run() {
				String jsonResult = ApiRequests.getTransferUserInfo(userId, "", uid);
				int code = JsonUtils.getCode(jsonResult);
				String hint = MessageUtils.parseMessage(jsonResult);
				if (code == 100) {
					// userInfo is replaced only on code 100, so any other code leaves the earlier
					// value in place.
					userInfo = JsonParseUtils.parseModel(UserTransferUserInfoModel.class, jsonResult);
				}
				Message msg = obtainMessage2();
				msg.what = 0;
				msg.arg1 = code;
				Bundle bundle = new Bundle();
				bundle.putString("qrType", qrType);
				bundle.putString("codeId", codeId);
				bundle.putString("couponId", couponId);
				bundle.putString("hint", hint);
				bundle.putString("uid", uid);
				msg.obj = bundle;
				sendHandlerMessage(msg);
			}
		}).start();
	}

	private void decodeImage(String path) {
		MessageHelper.getInstance().showDialogCancelable(getPageContext(),
				getString(R.string.scanning), false);
		// Decoding runs on a new thread, and the text returns as message 2 for handleResult.
		new Thread(() -> {
			String result = QrImageDecoder.decode(getPageContext(), path);
			Message message = obtainMessage2();
			message.what = 2;
			message.obj = result;
			sendHandlerMessage(message);
		}).start();
	}

	/**
	 * 初始化相机
	 */
	private void initCamera2(SurfaceHolder surfaceHolder) {
		LogUtils.log(TAG, "initCamera==");
		if (surfaceHolder == null) {
			throw new IllegalStateException("No SurfaceHolder provided");
		}
		// A camera that is already open is left as it is, which covers a surfaceCreated that
		// arrives after onResume has opened it.
		if (cameraManager.isOpen()) {
			Log.w(TAG, "initCamera() while already open -- late SurfaceView callback?");
			return;
		}
		try {
			cameraManager.open(surfaceHolder);
			if (handler == null) {
				// Reuses an existing handler, so one is built only after onPause has cleared it.
				handler = new CaptureActivityHandler(this, cameraManager, 768);
			}
			// Runs after open because it reads the camera resolution.
			calculateFramingRect();
		} catch (IOException ioe) {
			// Failures in opening, I/O or runtime, end in a dialog whose two buttons both close
			// the screen.
			Log.w(TAG, ioe);
			showExitDialog();
		} catch (RuntimeException e) {
			Log.w(TAG, "Unexpected error initializing camera", e);
			showExitDialog();
		}

	}

	/**
	 * Both buttons dismiss the dialog and finish the activity.
	 */
	private void showExitDialog() {
		DialogUtils.showConfirmDialog(getPageContext(), getString(R.string.camera_open_failed),
				new HHDialogListener() {

					@Override
					public void onClick(Dialog dialog, View v) {
						dialog.dismiss();
						finish();
					}
				}, new HHDialogListener() {

					@Override
					public void onClick(Dialog dialog, View v) {
						dialog.dismiss();
						finish();
					}
				}, false);
	}

	private void calculateFramingRect() {
		// Scales the scan box from view pixels to camera pixels. The preview's width is scaled to
		// the resolution's y and its height to the resolution's x. Example with resolution
		// 1280x720, preview 1080 by 1920, and a 720 by 720 box at 180,400: left = 180*720/1080 =
		// 120, top = 400*1280/1920 = 266, and the box becomes 480 by 480.
		int screenHeight = cameraManager.getResolution().y;
		int screenWidth = cameraManager.getResolution().x;
		// 获取view的位置信息
		int[] location = new int[2];
		scanAreaLayout.getLocationInWindow(location);
		// 屏幕坐标，因为屏幕是固定的，假设是竖屏，即屏幕宽度是短的那一边，
		// X轴的坐标原点是屏幕短的那一边的一个边；Y轴是屏幕长的那一边的其中一个边，
		// 具体哪边是x轴哪边是y轴需要看设备和版本
		int x = location[0];
		int y = location[1] - getStatusBarHeight();
		// 扫码的区域，由方型的xml文件设定的，需要注意单位是像素px，如果需要用dp，需要乘以density
		int width = scanAreaLayout.getWidth();
		int height = scanAreaLayout.getHeight();
		// 同样是用px
		int realHeight = previewLayout.getWidth();
		int realWidth = previewLayout.getHeight();

		// Ratio and starting x
		int left = (int) x * screenHeight / realHeight;
		// Multiplying before dividing keeps integer precision; dividing first would truncate the
		// ratio to 0 or 1.
		int top = (int) y * screenWidth / realWidth;

		int framingWidth = width * screenHeight / realHeight;
		int framingHeight = height * screenWidth / realWidth;
		framingRect = new Rect(left, top, left + framingWidth, top + framingHeight);
	}

	/**
	 * 获取状态栏高度
	 **/
	private int getStatusBarHeight() {
		// Stays 0 if the reflective lookup fails, so the scan box is then not shifted.
		int statusBarHeight = 0;
		try {
			// Reads the internal dimen resource id for the status bar height by reflection, then
			// resolves it to pixels with getDimensionPixelSize. Any exception is printed and 0 is
			// returned.
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = Integer.parseInt(field.get(obj).toString());
			statusBarHeight = getResources().getDimensionPixelSize(x);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return statusBarHeight;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// A null holder is only logged here; initCamera2 then throws IllegalStateException for it.
		if (holder == null) {
			LogUtils.log(TAG, "surfaceCreated==");
		}
		// Only the first creation opens the camera while the flag is set.
		if (!hasSurface) {
			hasSurface = true;
			initCamera2(holder);
		}

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Clearing the flag makes the next onResume wait for surfaceCreated again.
		hasSurface = false;
		cameraManager.stopPreview();
	}

	@Override
	protected void onPhotosSelected(ArrayList<String> photos) {
		// Only the first selected photo is decoded.
		decodeImage(photos.get(0));
	}

	public Handler getHandler2() {
		// Null before the camera first opens and after onPause.
		return handler;
	}

	public CameraManager getCameraManager() {
		return cameraManager;
	}

	public Rect getFramingRect() {
		// Null until the camera has opened successfully.
		return framingRect;
	}

	@Override
	public void onPageLoad() {
	}

	/**
	 * 处理扫描得到的文本：本应用的二维码进入对应页面，其他内容直接显示。
	 */
	public void handleResult(String text) {

		LogUtils.log("scanlog", "text==" + text);

		// Both managers are notified of every result, including empty text, before the text is
		// examined.
		inactivityTimer.onActivity();
		ambientLightManager.onResult();
		// Empty or null text closes the scanner.
		if (TextUtils.isEmpty(text)) {
			finish();
			return;
		}
		if (text.startsWith("http://api.fuelscan.example/")
				|| text.startsWith("http://api.fuelscan.example/")) {
			// The ?id= form is checked first. The station id is taken from the text after ?id=, up
			// to &uid= when present, and is URL-decoded then passed through CodecUtils.decode. The
			// payee id is everything after &uid=. For example, ?id=abc&uid=42 gives payee 42 and
			// station decode of abc.
			if (text.contains("?id=")) {
				Intent intent = new Intent(getPageContext(), FillAddOrderActivity.class);
				if (text.contains("&uid=")) {
					intent.putExtra("payee_user_id",
							text.substring(text.indexOf("&uid=") + 5));
					intent.putExtra("station_id",
							CodecUtils.decode(URLDecoder.decode(
									text.substring(text.indexOf("?id=") + 4, text.indexOf("&uid=")))));
				} else {
					intent.putExtra("station_id", CodecUtils.decode(
							URLDecoder.decode(text.substring(text.indexOf("?id=") + 4))));
				}
				startActivity(intent);
				finish();
				return;
			} else if (text.contains("?qr_type=")) {
				// Requires &uid= to follow ?qr_type=, since the end index comes from it. For
				// example, ?qr_type=2&uid=7&codeid=9&couponid=5 gives qrType 2.
				String qrType = text.substring(text.indexOf("?qr_type=") + 9, text.indexOf("&uid="));
				if ("1".equals(qrType)) {
					fetchQrInfo(qrType, text.substring(text.indexOf("&uid=") + 5), "", "");
				} else if ("3".equals(qrType) || "4".equals(qrType)) {
					// 类型3、4在此不做处理
				} else {
					// For other qrTypes, only user type "6" triggers a lookup. The uid, codeid and
					// couponid are cut from the link in that order; for the example above they are
					// 7, 9 and 5. Every other user sees the raw text.
					String userType = UserPrefs.getUserType(getPageContext());

					if ("6".equals(userType)) {
						fetchQrInfo(qrType, text.substring(text.indexOf("&uid=") + 5,
								text.indexOf("&codeid")),
								text.substring(text.indexOf("&codeid=") + 8,
										text.indexOf("&couponid")),
								text.substring(text.indexOf("&couponid=") + 10));
					} else {
						Intent intent = new Intent(getPageContext(), CaptureResultActivity.class);
						intent.putExtra("result", text);
						startActivity(intent);
					}
				}
			}
		} else {
			// Text without the app's prefix is shown as is. A prefixed link with neither ?id= nor
			// ?qr_type= does nothing, and the scanner stays open.
			Intent intent = new Intent(getPageContext(), CaptureResultActivity.class);
			intent.putExtra("result", text);
			startActivity(intent);
		}
	}

}
