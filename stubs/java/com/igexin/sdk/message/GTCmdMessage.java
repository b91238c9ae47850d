package com.igexin.sdk.message;

/**
 * Stand-in for the push SDK's GTCmdMessage (see README, "Stand-ins under stubs/"): only named by the
 * push callbacks.
 */
public class GTCmdMessage {
}
