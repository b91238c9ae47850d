package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

/**
 * Stand-in for the WeChat app and its pay, share and sign-in service (see README, "Stand-ins
 * under stubs/"). sendReq answers the way the app would come back: it starts the caller's
 * package's wxapi.WXPayEntryActivity (pay) or wxapi.WXEntryActivity (share, sign-in) with the
 * response in the intent, and handleIntent there hands it to onResp. A share is answered done
 * (ERR_OK); pay and sign-in are answered not done (ERR_COMM): nothing is paid, no one signs in.
 */
class StandInWXAPI implements IWXAPI {
    private static final String EXTRA_TYPE = "wxapi_stand_in_type";
    private static final String EXTRA_TRANSACTION = "wxapi_stand_in_transaction";
    /** The level this stand-in reports: pay requests are taken from it on. */
    private static final int SUPPORTED_API = 0x22000001;

    private final Context context;

    StandInWXAPI(Context context) {
        this.context = context;
    }

    @Override
    public int getWXAppSupportAPI() {
        return SUPPORTED_API;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        int type = req.getType();
        String entry = req instanceof PayReq ? ".wxapi.WXPayEntryActivity" : ".wxapi.WXEntryActivity";
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(context.getPackageName(),
                context.getPackageName() + entry));
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_TRANSACTION, req.transaction);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || !intent.hasExtra(EXTRA_TYPE)) {
            return false;
        }
        BaseResp resp;
        switch (intent.getIntExtra(EXTRA_TYPE, 0)) {
            case ConstantsAPI.COMMAND_SENDAUTH:
                resp = new SendAuth.Resp();
                break;
            case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                resp = new SendMessageToWX.Resp();
                break;
            case ConstantsAPI.COMMAND_PAY_BY_WX:
                resp = new PayResp();
                break;
            default:
                return false;
        }
        // whatever the intent holds, only a share is done: nothing is paid, no one signs in
        resp.errCode = resp instanceof SendMessageToWX.Resp ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_COMM;
        resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
        handler.onResp(resp);
        return true;
    }
}
