/*
 * Runs a once-per-second countdown on a TextView through a lazily created shared instance: while
 * it ticks the view is disabled and shows the whole seconds left, and when time runs out it shows
 * the send label again and is re-enabled.
 */
package com.callalia.ikoyofuel.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.callalia.ikoyofuel.R;

public class CountdownHelper {
    private static CountdownHelper instance;

    public static CountdownHelper getInstance() {
        if (instance == null) {
            instance = new CountdownHelper();
        }
        return instance;
    }

    public void startCountdown(TextView tv, int seconds,Context context) {
        // 倒计时seconds秒，每隔1秒更新一次
        new CountDownTimer(seconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // 更新倒计时文本
                tv.setEnabled(false);
                // Integer division drops the fraction, so 4999 ms left is shown as 4.
                String text = String.format(context.getString(R.string.agine_there_are_xs_seconds_left),millisUntilFinished / 1000);
                tv.setText(text);
            }

            @Override
            public void onFinish() {
                // 倒计时结束后恢复文本并启用 TextView
                tv.setText(R.string.send2);
                tv.setEnabled(true);
            }
        }.start();
    }
}
