package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK's request (see README, "Stand-ins under stubs/").
 */
public abstract class BaseReq {
    public String transaction;

    public abstract int getType();
}
