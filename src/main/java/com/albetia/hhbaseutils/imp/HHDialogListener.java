package com.albetia.hhbaseutils.imp;

import android.app.Dialog;
import android.view.View;

/**
 * 对话框按钮的点击回调
 */
public interface HHDialogListener {
    void onClick(Dialog dialog, View view);
}
