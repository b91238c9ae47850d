/*
 * Keeps one process-wide instance that reuses a single dialog and a single toast, so a new message
 * replaces the text instead of opening more windows. Every dialog call ends in
 * showDialogCancelable, which rebuilds the dialog only when the Context changes and drops its
 * cached references once that dialog is dismissed. Toast calls end in showToast, which builds one
 * custom toast on the first call and afterwards only swaps its text.
 */
package com.albetia.hhbaseutils;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 用来显示提示框或者toast的类
 * 
 */
public class MessageHelper {
	private static MessageHelper	 instance;
	private TextView toastTextView;
	private TextView dialogTextView;
	private Toast toast;
	private Dialog dialog;
	
	private MessageHelper() {
	}

	public static MessageHelper getInstance() {
		// The class lock makes sure only one instance is created even when threads call this at
		// the same time.
		synchronized (MessageHelper.class) {
			if (instance == null) {
				instance = new MessageHelper();
				return instance;
			} else {
				return instance;
			}
		}
	}

	/**
	 * 隐藏对话框
	 */
	public void dismissDialog() {
		if (dialog != null) {
			if (dialog.isShowing()) {
				dialog.dismiss();;
			}
		} 
	}
	
	/**
	 * 显示对话框
	 * 
	 * @param context
	 * @param id
	 */
	public void showDialogById(Context context, int id) {
		String tv = context.getString(id);
		showDialogCancelable(context, tv, true);
	}
	
	/**
	 * 显示对话框 根据id展示
	 * 
	 * @param context
	 * @param id
	 */
	public void showDialogByIdCancelable(Context context, int id, boolean cancelable) {
		String tv = context.getString(id);
		showDialogCancelable(context, tv, cancelable);
	}

	public void showDialog(Context context, String tv) {
			showDialogCancelable(context, tv, true);
	}	
	
	
	/**
	 * 显示对话框
	 * 
	 * @param context
	 * @param tv 提示内容 ,cancelable是否取消
	 */
	public void showDialogCancelable(Context context, String tv, boolean cancelable) {
		// An open dialog is closed first. It is reused only for the very same Context object,
		// since a dialog belongs to the window of the context it was built with.
		if (dialog != null) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			if (dialog.getContext() != context) {
				dialog = new Dialog(context, R.style.hh_dialog_style);
				View contentView = View.inflate(context, R.layout.hh_dialog_albetia_custom, null);
				dialog.setContentView(contentView);
				dialogTextView = ViewFinder.findView(contentView, R.id.hh_tv_dialog_content);
			}
		} else {
			dialog = new Dialog(context, R.style.hh_dialog_style);
			View contentView = View.inflate(context, R.layout.hh_dialog_albetia_custom, null);
			dialog.setContentView(contentView);
			dialogTextView = ViewFinder.findView(contentView, R.id.hh_tv_dialog_content);
		}
		dialogTextView.setText(tv);
		// Captures this dialog so the listener can later tell whether it is still the current one.
		final Dialog shown = dialog;
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				// Clears the cache only if the dismissed dialog is still current and has not been
				// shown again. A dismiss that arrives after a newer dialog replaced it, or after
				// this one was reopened for the same Context, leaves the fields alone.
				if (dialog == shown && !shown.isShowing()) {
					dialog = null;
					dialogTextView = null;
				}
			}
		});
		dialog.show();
		// Applied after show. True lets a tap outside the dialog close it.
		dialog.setCanceledOnTouchOutside(cancelable);
	}	
	
	/**
	 * 显示Toast
	 * 
	 * @param context
	 * @param tv
	 */
	public void showToastById(Context context, int tv) {
		String string = context.getString(tv);
		showToast(context, string);
	}

	/**
	 * 显示Toast
	 * 
	 * @param context
	 * @param tv
	 */
	public void showToast(final Context context, final String tv) {
		// After the first call the toast and its text view always exist together, so only the text
		// changes and the Context argument goes unused.
		if (toast != null) {
			toastTextView.setText(tv);
		} else {
			// The application context keeps the singleton toast from holding on to an Activity.
			Context applicationContext = context.getApplicationContext();
			toast = new Toast(applicationContext);
			View contentView = View.inflate(applicationContext,R.layout.hh_toast_albetia_custom, null);
			toastTextView = ViewFinder.findView(contentView,R.id.hh_tv_toast_content);
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.setView(contentView);
			toastTextView.setText(tv);
		}
		toast.show();
	}
}
