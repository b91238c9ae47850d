/*
 * Runs an Alipay payment on a worker thread and interprets its result string. payAsync posts the
 * raw result as a what=10000 message to the given handler, so the handler can pass msg.obj to
 * isPaySuccess.
 */
package com.callalia.ikoyofuel.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;

/**
 * <p>描述：支付宝工具类</p>
 */
public class AlipayUtils
{

	
	/**
	 * isPaySuccess(根据结果回显,判断支付是否成功)
	 *
	 * @param result
	 * @return
	 */
	public static boolean isPaySuccess(String result)
	{
		boolean payResult = true;
		Log.i("wu", "result is ==" + result);
		if (!TextUtils.isEmpty(result))
		{
			String tmpResult = "";
			String[] resultParams = result.split(";");
			for (String resultParam : resultParams)
			{
				if (resultParam.startsWith("resultStatus="))
				{
					// Takes the text after the first "=" and strips its first and last characters,
					// e.g. "resultStatus={9000};memo={}" yields "{9000}" and then "9000"; a result
					// without resultStatus leaves "" and returns false.
					tmpResult = resultParam.split("=")[1];
					// 结果回显需要去掉内存括号
					tmpResult = tmpResult.substring(1, tmpResult.length() - 1);
					break;
				}
			}
			if (!tmpResult.equals("9000"))
			{// 9000表示支付成功
				payResult = false;
			}
		}
		else
		{
			payResult = false;
		}
		
		return payResult;
	}
	
	
	/**
	 * payAsync(支付)
	 *
	 * @param activity
	 * @param handler
	 * @param orderInfo
	 */
	public static void payAsync(Activity activity, Handler handler, String orderInfo)
	{
		new Thread()
		{
			@Override
			public void run()
			{
				PayTask alipay = new PayTask(activity);
				// PayTask.pay blocks until the payment flow ends, which is why it runs off the
				// main thread.
				String result = alipay.pay(orderInfo, true);
				
				Message msg = new Message();
				msg.what = 10000;
				msg.obj = result;
				handler.sendMessage(msg);
			}
		}.start();
	}

}
