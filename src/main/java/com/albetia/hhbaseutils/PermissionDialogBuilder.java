package com.albetia.hhbaseutils;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.hhbaseutils.imp.HHDialogListener;

/**
 * 确认对话框：标题(可无)、内容、取消和确定按钮。按钮点击时先回调监听器，再关闭对话框。
 */
public class PermissionDialogBuilder {
    private final Context context;
    private String title;
    private String message;
    private String sureText;
    private String cancelText;
    private int sureTextColor;
    private int cancelTextColor;
    private HHDialogListener sureListener;
    private HHDialogListener cancelListener;
    private boolean showCancel = true;
    private boolean cancelable = true;
    private int style;

    public PermissionDialogBuilder(Context context) {
        this.context = context;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSureText(String sureText) {
        this.sureText = sureText;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    /**
     * @param colorRes 颜色资源id
     */
    public void setSureTextColor(int colorRes) {
        this.sureTextColor = colorRes;
    }

    /**
     * @param colorRes 颜色资源id
     */
    public void setCancelTextColor(int colorRes) {
        this.cancelTextColor = colorRes;
    }

    public void setSureListener(HHDialogListener sureListener) {
        this.sureListener = sureListener;
    }

    public void setCancelListener(HHDialogListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setShowCancel(boolean showCancel) {
        this.showCancel = showCancel;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    /**
     * @param style 0：取消在左、确定在右；1：确定在左、取消在右
     */
    public void setStyle(int style) {
        this.style = style;
    }

    public Dialog build() {
        final Dialog dialog = new Dialog(context, R.style.hh_dialog_style);
        View view = View.inflate(context, R.layout.hh_dialog_permission, null);
        TextView titleView = ViewFinder.findView(view, R.id.hh_tv_dialog_title);
        TextView messageView = ViewFinder.findView(view, R.id.hh_tv_dialog_message);
        TextView cancelView = ViewFinder.findView(view, R.id.hh_tv_dialog_cancel);
        TextView sureView = ViewFinder.findView(view, R.id.hh_tv_dialog_sure);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        titleView.setText(title);
        messageView.setText(message);
        if (!TextUtils.isEmpty(sureText)) {
            sureView.setText(sureText);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            cancelView.setText(cancelText);
        }
        if (sureTextColor != 0) {
            sureView.setTextColor(ContextCompat.getColor(context, sureTextColor));
        }
        if (cancelTextColor != 0) {
            cancelView.setTextColor(ContextCompat.getColor(context, cancelTextColor));
        }
        cancelView.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        if (style == 1) {
            LinearLayout buttons = (LinearLayout) sureView.getParent();
            buttons.removeView(sureView);
            buttons.addView(sureView, 0);
        }
        bind(dialog, sureView, sureListener);
        bind(dialog, cancelView, cancelListener);
        dialog.setContentView(view);
        dialog.setCancelable(cancelable);
        return dialog;
    }

    private static void bind(final Dialog dialog, View button, final HHDialogListener listener) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(dialog, v);
                }
                dialog.dismiss();
            }
        });
    }
}
