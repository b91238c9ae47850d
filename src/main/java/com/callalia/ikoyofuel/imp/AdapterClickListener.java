/*
 * Callback receiving a clicked row position and the view tapped inside it.
 */
package com.callalia.ikoyofuel.imp;

import android.view.View;

public interface AdapterClickListener {
	void onAdapterClick(int position, View view);
}
