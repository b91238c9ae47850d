/*
 * UI-thread step after a successful ID card recognition: it closes the loading dialog, reads the
 * name and number from the response's nested result object, and opens the next screen chosen by
 * the camera request code. Type 2 opens InputPhoneActivity with an extra type of 0, type 3 opens
 * CreateCardActivity, and any other type only closes the dialog.
 */
package com.callalia.ikoyofuel.fragment;

import android.app.Dialog;
import android.content.Intent;

import com.callalia.ikoyofuel.activity.CreateCardActivity;
import com.callalia.ikoyofuel.activity.InputPhoneActivity;
import com.callalia.ikoyofuel.api.JsonUtils;

class IdCardResultRunnable implements Runnable {
    final Dialog dialog;
    final String resultJson;
    /**
     * Camera request code handed through uploadIdCard; run uses it to pick the destination screen.
     */
    final int type;
    final MainUserCenterFragment fragment;

    IdCardResultRunnable(MainUserCenterFragment fragment, Dialog dialog, String resultJson, int type) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.resultJson = resultJson;
        this.type = type;
    }

    @Override
    public void run() {
        dialog.dismiss();

        // Both values come from result.id_name and result.id_num and go out under the same extra
        // keys to either screen.
        String idCardName = JsonUtils.getNestedDecodedString(resultJson, "result", "id_name");
        String idCardNumber = JsonUtils.getNestedDecodedString(resultJson, "result", "id_num");

        if (type == 2) {
            Intent intent = new Intent(fragment.getPageContext(), InputPhoneActivity.class);
            intent.putExtra("type", 0);
            intent.putExtra("idCardName", idCardName);
            intent.putExtra("idCardNumber", idCardNumber);
            fragment.startActivity(intent);
        } else if (type == 3) {
            Intent intent = new Intent(fragment.getPageContext(), CreateCardActivity.class);
            intent.putExtra("idCardName", idCardName);
            intent.putExtra("idCardNumber", idCardNumber);
            fragment.startActivity(intent);
        }
    }
}
