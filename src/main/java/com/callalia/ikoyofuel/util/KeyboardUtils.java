/*
 * Hides the soft keyboard for a view's window and gives a rough test of whether it is showing.
 */
package com.callalia.ikoyofuel.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

    /**
     * 隐藏软键盘
     */
    public static void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Infers the answer from the input method manager being active and some view holding focus,
     * not from the keyboard's visible area.
     */
    public static boolean isKeyboardShowing(Activity activity) {
        boolean isKeyboardShowing = false;

        // peekDecorView does not create the decor view, so before the window is set up this
        // returns false.
        View decorView = activity.getWindow().peekDecorView();
        if (decorView != null) {
            InputMethodManager inputManager = (InputMethodManager) activity
                    .getSystemService(Activity.INPUT_METHOD_SERVICE);
            isKeyboardShowing = inputManager.isActive()
                    && activity.getWindow().getCurrentFocus() != null;
        }
        return isKeyboardShowing;
    }

}
