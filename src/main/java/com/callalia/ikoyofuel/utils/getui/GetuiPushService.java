/*
 * Registers the Getui push service under the app's own class.
 */
package com.callalia.ikoyofuel.utils.getui;

import com.igexin.sdk.PushService;

public class GetuiPushService extends PushService {
}
