/*
 * Runs on a worker thread: it sends the given code with the fixed argument "0" to the
 * verification-code request and parses the reply's code and message. A result code of 100 reaches
 * the activity's handler as what 0 carrying the message text; any other code goes to
 * MessageUtils.postMessage.
 */
package com.callalia.ikoyofuel.activity;

import android.os.Message;

import com.callalia.ikoyofuel.api.ApiRequests;
import com.callalia.ikoyofuel.api.JsonUtils;
import com.callalia.ikoyofuel.util.MessageUtils;

//申请注销线程
class ApplyCancelAccountThread extends Thread {

    final ApplyCancelAccountActivity activity;
    final String code;

    ApplyCancelAccountThread(ApplyCancelAccountActivity activity, final String code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void run() {
        String result = ApiRequests.getVerifyCodeByUserTel(code, "0");
        int resultCode = JsonUtils.getCode(result);
        String msg = MessageUtils.parseMessage(result);
        // 100 is the success code from JsonUtils.getCode; msg2 is taken from the activity's own
        // handler so sendHandlerMessage delivers it there.
        if (100 == resultCode) {
            Message msg2 = activity.getHandler().obtainMessage();
            msg2.what = 0;
            msg2.obj = msg;
            activity.sendHandlerMessage(msg2);
        } else {
            MessageUtils.postMessage(activity.getHandler(), resultCode, msg);
        }
    }
}
