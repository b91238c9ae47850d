package com.iflytek.cloud;

import android.os.Bundle;

/**
 * Stand-in for the speech SDK's synthesis callbacks (see README, "Stand-ins under stubs/").
 */
public interface SynthesizerListener {
    void onSpeakBegin();

    void onSpeakPaused();

    void onSpeakResumed();

    void onBufferProgress(int percent, int beginPos, int endPos, String info);

    void onSpeakProgress(int percent, int beginPos, int endPos);

    void onCompleted(SpeechError error);

    void onEvent(int eventType, int arg1, int arg2, Bundle obj);
}
