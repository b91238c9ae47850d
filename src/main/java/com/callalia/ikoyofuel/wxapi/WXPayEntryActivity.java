/*
 * Receives WeChat SDK payment callbacks. The handler is created on create and fed each new intent.
 * A response of type 5 becomes a global broadcast whose action reflects code 0, code -2, or any
 * other code. The activity finishes after every response, broadcast or not.
 */
package com.callalia.ikoyofuel.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		api = WXAPIFactory.createWXAPI(this, null);
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Keeps getIntent in step with the intent being handled.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp.getType() == 5) {
			Intent intent = new Intent();
			switch (resp.errCode) {
			case 0:
				intent.setAction("yikauyun_pay_state_success"); // 成功
				break;
			case -2:
				intent.setAction("yikauyun_pay_state_cancel");// 取消
				break;
			default:
				intent.setAction("yikauyun_pay_state_failed");// 失败
				break;
			}
			this.sendBroadcast(intent);
		}
		finish();
	}
}
