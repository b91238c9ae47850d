/*
 * Runs on the UI thread when ID card recognition returns a code other than 100. It closes the
 * loading dialog, then posts the code and server message to the fragment's handler so the fragment
 * can report them.
 */
package com.callalia.ikoyofuel.fragment;

import android.app.Dialog;

import com.callalia.ikoyofuel.util.MessageUtils;

class ShowErrorRunnable implements Runnable {
    final Dialog dialog;
    final int code;
    final String message;
    final MainUserCenterFragment fragment;

    ShowErrorRunnable(MainUserCenterFragment fragment, Dialog dialog, int code, String message) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        dialog.dismiss();
        MessageUtils.postMessage(fragment.getHandler(), code, message);
    }
}
