package com.callalia.ikoyofuel.imp;

import android.app.Dialog;

/**
 * Callback with the dialog and entered text; UserOrderListFragment dismisses, then submits.
 */
public interface OnApplyServiceListener {
	void applyService(Dialog dialog, String text);
}
