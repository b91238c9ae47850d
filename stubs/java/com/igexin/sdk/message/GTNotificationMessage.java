package com.igexin.sdk.message;

/**
 * Stand-in for the push SDK's GTNotificationMessage (see README, "Stand-ins under stubs/"): only named by the
 * push callbacks.
 */
public class GTNotificationMessage {
}
