/*
 * Cancel callback for the camera prompt that only closes the dialog; the constructor keeps nothing
 * from its fragment argument.
 */
package com.callalia.ikoyofuel.fragment;

import android.app.Dialog;
import android.view.View;

import com.albetia.hhbaseutils.imp.HHDialogListener;

class DismissDialogListener implements HHDialogListener {

    DismissDialogListener(MainUserCenterFragment fragment) {

    }

    @Override
    public void onClick(Dialog dialog, View view) {
        dialog.dismiss();
    }
}
