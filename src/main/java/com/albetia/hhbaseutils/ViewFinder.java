/*
 * Wraps findViewById with an unchecked generic cast, so a mismatched type throws
 * ClassCastException where the caller assigns the result.
 */
package com.albetia.hhbaseutils;

import android.app.Activity;
import android.view.View;

public class ViewFinder {
	public static <T> T findActivityView(Activity activity, int id) {
		@SuppressWarnings("unchecked")
		T t = (T) activity.findViewById(id);
		return t;
	}
	
	public static <T> T findView(View view, int id) {
		@SuppressWarnings("unchecked")
		T t = (T) view.findViewById(id);
		return t;
	}
}
