/*
 * Receives callbacks from the WeChat SDK. The launching intent, and any later one, is handed to an
 * IWXAPI instance, which calls onResp. A successful auth response relays its code in a local
 * broadcast under the "code" extra; a cancelled or failed one shows a toast, and every auth
 * response finishes the screen. A response of type 2 is turned into one of three global broadcast
 * actions by error code, then the screen finishes.
 */
package com.callalia.ikoyofuel.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.albetia.hhbaseutils.MessageHelper;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.model.ThirdUserInfoModel;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 类描述：前往微信中登录授权，以及微信点击返回自动进入到此activity中
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	private IWXAPI wxApi;

	private MessageHelper toastHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		new ThirdUserInfoModel();
		toastHelper = MessageHelper.getInstance();
		wxApi = WXAPIFactory.createWXAPI(this, null);
		wxApi.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent makes getIntent return the new one before it is handled.
		setIntent(intent);
		wxApi.handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq baseReq) {

	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp instanceof SendAuth.Resp) {
			SendAuth.Resp rp = (SendAuth.Resp) resp;
			String code = rp.code;
			Log.i("wxentry", "codel====" + rp.errCode);
			// 0 and -2 are the SDK's success and user-cancel codes; every other code shows the
			// unknown-error toast.
			switch (rp.errCode) {
			case 0:
				Intent intent = new Intent("");
				intent.putExtra("code", code);
				// A local broadcast only reaches receivers registered through
				// LocalBroadcastManager in this process, unlike the share path below.
				LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
				finish();
				break;
			case -2:
				toastHelper.showToastById(this, R.string.operation_cancel);
				finish();
				break;
			default:
				toastHelper.showToastById(this, R.string.mannualUnknown);
				finish();
				break;
			}
		} else if (resp instanceof SendMessageToWX.Resp) {
			// Responses of any other type are ignored and the activity stays open.
			if (resp.getType() == 2) {
				Intent intent = null;
				switch (resp.errCode) {
				case BaseResp.ErrCode.ERR_USER_CANCEL:
					intent = new Intent("action_share_cancel");
					break;
				case BaseResp.ErrCode.ERR_OK:
					intent = new Intent("action_share_success");
					break;
				default:
					intent = new Intent("action_share_failed");
					break;
				}
				sendBroadcast(intent);
				finish();
			}
		}
	}
}
