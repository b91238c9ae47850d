package com.iflytek.cloud;

/**
 * Stand-in for the speech SDK's start-up callback (see README, "Stand-ins under stubs/").
 */
public interface InitListener {
    void onInit(int code);
}
