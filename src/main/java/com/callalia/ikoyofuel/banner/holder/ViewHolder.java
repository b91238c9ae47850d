package com.callalia.ikoyofuel.banner.holder;

import android.content.Context;
import android.view.View;

/**
 * createView runs before onBind, and an implementation may keep the views it made for later
 * binding.
 */
public interface ViewHolder<T> {

	/**
	 * create your view instance
	 * @param context context
	 */
	View createView(Context context);

	/** 
	 * update UI with current data and current position
	 * @param context context
	 * @param position current page
	 * @param data data
	 */
	void onBind(Context context, int position, T data);
}
