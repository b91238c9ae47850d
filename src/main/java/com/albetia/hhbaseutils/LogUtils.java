package com.albetia.hhbaseutils;

import android.util.Log;

/**
 * 调试日志
 */
public class LogUtils {
    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
