package com.iflytek.cloud;

import android.content.Context;

/**
 * Stand-in for the speech SDK's set-up (see README, "Stand-ins under stubs/"): there is no
 * speech service to sign in to; the parameters are kept.
 */
public class SpeechUtility {
    private static SpeechUtility utility;

    private final String params;

    private SpeechUtility(String params) {
        this.params = params;
    }

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        utility = new SpeechUtility(params);
        return utility;
    }
}
