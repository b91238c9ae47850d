package miniprogram.pay.helper;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the bank's payment-app helper (a bank app and its billing; see README,
 * "Stand-ins under stubs/"). The bank app is not installed here: isAvailable answers false, so
 * the app takes its web payment path, and launchMiniProgram opens nothing, so nothing is paid.
 */
public final class MiniProgramHelper {
    private MiniProgramHelper() {
    }

    public static boolean isAvailable(Context context) {
        return false;
    }

    public static void launchMiniProgram(Context context, String callerPackage, String callerClass,
                                         String method, String orderSn) {
        Log.i("MiniProgramHelper", "bank app not installed; order " + orderSn + " not paid");
    }
}
