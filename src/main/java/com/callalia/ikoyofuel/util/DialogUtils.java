/*
 * Builds and shows the app's modal dialogs: a tappable list, confirm prompts handed to a shared
 * builder, and two text-entry dialogs. The custom dialogs inflate a layout, look up child views,
 * size the window to screen width minus a fixed dp margin, wire buttons to caller listeners and
 * then show. Listeners get the Dialog itself. Where a button closes its dialog, the listener runs
 * first and dismissal follows, except in the list dialog, which dismisses before reporting the
 * position.
 */
package com.callalia.ikoyofuel.util;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.albetia.hhbaseutils.DensityUtils;
import com.albetia.hhbaseutils.PermissionDialogBuilder;
import com.albetia.hhbaseutils.ScreenUtils;
import com.albetia.hhbaseutils.MessageHelper;
import com.albetia.hhbaseutils.ViewFinder;
import com.albetia.hhbaseutils.imp.HHDialogListener;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.adapter.news.TextAdapter;
import com.callalia.ikoyofuel.imp.CountClickListener;
import com.callalia.ikoyofuel.imp.ItemClickListener;
import com.callalia.ikoyofuel.imp.OnApplyServiceListener;

import java.util.List;

public class DialogUtils {
    /**
     * The position handed to the listener indexes data, since the adapter is built from that same
     * list; the string itself is not passed.
     */
    public static void showListDialog(Context context, List<String> data, ItemClickListener listener) {
        final Dialog dialog = new Dialog(context, R.style.dialog);
        View view = View.inflate(context, R.layout.dialog_list, null);
        dialog.setContentView(view);
        ListView listView = ViewFinder.findView(view, R.id.dialog_list_content);
        listView.setAdapter(new TextAdapter(context, data));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View text, int i, long l) {
                dialog.dismiss();
                listener.onItemClick(i);
            }
        });
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Width is screen width less 56dp; on a 1080px-wide screen at 3x density that is 1080 -
        // 168 = 912px.
        params.width = ScreenUtils.getScreenWidth(context) - DensityUtils.dip2px(context, 56.0f);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        dialog.show();
    }

    /**
     * A thin wrapper that fixes the style argument at 0.
     */
    public static void showConfirmDialog(Context context, String message, HHDialogListener listener, HHDialogListener negativeListener, boolean cancelable) {
        showDialogWithStyle(context, message, listener, negativeListener, cancelable, 0);
    }

    /**
     * A fresh builder per call means no settings carry over from one dialog to the next.
     */
    public static void showDialogWithStyle(Context context, String message, HHDialogListener listener, HHDialogListener negativeListener, boolean cancelable, int style) {
        PermissionDialogBuilder builder = new PermissionDialogBuilder(context);
        builder.setMessage(message);
        builder.setSureListener(listener);
        builder.setCancelListener(negativeListener);
        builder.setStyle(style);
        builder.setCancelable(cancelable);
        builder.build().show();
    }

    /**
     * Like the style-0 confirm dialog, but with caller-supplied labels for both buttons.
     */
    public static void showDialogWithButtonTexts(Context context, String message, String positiveText, String negativeText, HHDialogListener listener, HHDialogListener negativeListener, boolean cancelable) {
        PermissionDialogBuilder builder = new PermissionDialogBuilder(context);
        builder.setMessage(message);
        builder.setSureListener(listener);
        builder.setCancelListener(negativeListener);
        builder.setStyle(0);
        builder.setSureText(positiveText);
        builder.setCancelText(negativeText);
        builder.setCancelable(cancelable);
        builder.build().show();
    }


    /**
     * Cancel notifies dialogListener and then always dismisses. Confirm trims the input; when
     * applyServiceListener is set and the text is blank, it shows a toast and keeps the dialog
     * open, otherwise it passes the text on and dismisses. With no applyServiceListener, confirm
     * just dismisses without reading the input.
     */
    public static void showInputDialog(Context context, HHDialogListener dialogListener, OnApplyServiceListener applyServiceListener) {
        final Dialog dialog = new Dialog(context, R.style.CustomDialogStyle);
        View view = View.inflate(context, R.layout.dialog_input, null);
        final EditText inputText = ViewFinder.findView(view, R.id.dialog_input_et);
        TextView cancelView = ViewFinder.findView(view, R.id.dialog_input_tv_cancel);
        TextView confirmView = ViewFinder.findView(view, R.id.dialog_input_tv_confirm);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ScreenUtils.getScreenWidth(context) - DensityUtils.dip2px(context, 50.0f);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(params);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs before dismissal, so it still sees the dialog showing.
                if (dialogListener != null) dialogListener.onClick(dialog, cancelView);
                dialog.dismiss();
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               if(applyServiceListener!=null){
                   String content = inputText.getText().toString().trim();
                   if (TextUtils.isEmpty(content)) {
                       MessageHelper.getInstance().showToast(context, context.getString(R.string.district_num_not_empty));
                       return;
                   }
                   applyServiceListener.applyService(dialog,content);
               }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Does nothing for a null or empty position. The first character is dropped before display, so
     * "Xabc" shows "abc" and a one-character position shows empty text.
     */
    public static void showExplainDialog(Context context, String position, HHDialogListener dialogListener, CountClickListener countClickListener) {
        if (TextUtils.isEmpty(position)) return;

        final Dialog dialog = new Dialog(context, R.style.CustomDialogStyle);
        View view = View.inflate(context, R.layout.dialog_explain, null);
        final EditText inputText = ViewFinder.findView(view, R.id.dialog_explain_et);
        TextView contentView = ViewFinder.findView(view, R.id.dialog_explain_tv_content);
        TextView cancelView = ViewFinder.findView(view, R.id.dialog_explain_tv_cancel);
        TextView confirmView = ViewFinder.findView(view, R.id.dialog_explain_tv_confirm);
        dialog.setContentView(view);
        contentView.setText(position.substring(1));
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ScreenUtils.getScreenWidth(context) - DensityUtils.dip2px(context, 50.0f);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(params);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialogListener != null) dialogListener.onClick(dialog, cancelView);
                dialog.dismiss();
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = inputText.getText().toString().trim();
                if (countClickListener != null) {
                    // Blank input keeps the dialog open with no message, unlike the input dialog,
                    // which shows a toast.
                    if (TextUtils.isEmpty(content)) return;
                    countClickListener.explain(content);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }


}
