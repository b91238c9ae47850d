/*
 * Confirm callback for the camera prompt raised by the wallet menu entry in
 * MainUserCenterFragment. It closes the prompt and opens UploadIDCardActivity from the fragment's
 * context; the fragment is held only to start that activity.
 */
package com.callalia.ikoyofuel.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.albetia.hhbaseutils.imp.HHDialogListener;
import com.callalia.ikoyofuel.activity.UploadIDCardActivity;

class UploadIdCardListener implements HHDialogListener {

    final MainUserCenterFragment fragment;

    UploadIdCardListener(MainUserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(Dialog dialog, View view) {
        dialog.dismiss();
        Intent intent = new Intent(fragment.getPageContext(), UploadIDCardActivity.class);
        fragment.startActivity(intent);
    }
}
