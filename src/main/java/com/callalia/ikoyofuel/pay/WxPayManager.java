/*
 * Sends WeChat pay requests through a lazily created singleton that holds one IWXAPI and one
 * reused PayReq. getInstance must be called before pay. pay checks the installed app's supported
 * API level against a fixed minimum, then either fills and sends the PayReq from the recharge
 * model or shows a not-supported toast.
 */
package com.callalia.ikoyofuel.pay;

import android.content.Context;

import com.albetia.hhbaseutils.MessageHelper;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.model.WXRechargeModel;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WxPayManager
{
	
    private WxPayManager()
	{
	}
	
    /**
     * The same PayReq object is overwritten field by field for every payment from the
     * server-issued model.
     */
    private void sendPayRequest(WXRechargeModel wxRechargeModel)
	{
        //微信支付
        payRequest.appId = wxRechargeModel.getAppid();
        payRequest.partnerId = wxRechargeModel.getPartnerid();
        payRequest.prepayId = wxRechargeModel.getPrepayid();
        payRequest.packageValue = wxRechargeModel.getPackageValue();
        payRequest.nonceStr = wxRechargeModel.getNoncestr();
        payRequest.timeStamp = wxRechargeModel.getTimestamp();
        payRequest.sign = wxRechargeModel.getSign();
        api.sendReq(payRequest);
    }

	
    private static IWXAPI api;

    private static WxPayManager instance;

    static PayReq payRequest;

    /**
     * The IWXAPI is built with the context of the first call only; contexts passed later are
     * ignored.
     */
    public static WxPayManager getInstance(Context context) 
	{
		if (null == instance)
		{
            instance = new WxPayManager();
            api = WXAPIFactory.createWXAPI(context, null);
            payRequest = new PayReq();
        }
        return instance;
    }

    public void pay(Context context, WXRechargeModel wxRechargeModel)
	{
        boolean isPaySupported = api.getWXAppSupportAPI() >= 0x22000001;
        if (isPaySupported)
		{
            sendPayRequest(wxRechargeModel);
		}
		else
		{
            MessageHelper.getInstance().showToastById(context, R.string.didnt_support_pay_function);
        }
    }
	
}
