/*
 * Posts result messages to a Handler, putting a type in what, a result code in arg1 and a string
 * in obj, and reads the msg field out of a JSON response.
 */
package com.callalia.ikoyofuel.util;

import android.os.Handler;
import android.os.Message;

import com.callalia.ikoyofuel.api.JsonUtils;

public class MessageUtils {
    public static void postMessage(Handler handler, int messageResult, String obj) {
        // The type is fixed at 100, so the receiving handler tells these apart by what == 100.
        sendMessage(handler, 100, messageResult, obj);
    }

    public static String parseMessage(String result) {
        return JsonUtils.getJsonString(result, "msg");
    }

    public static void sendMessage(Handler handler, int messageType, int messageResult, String obj) {
        Message message = handler.obtainMessage();
        message.what = messageType;
        message.arg1 = messageResult;
        message.obj = obj;
        handler.sendMessage(message);
    }
}
