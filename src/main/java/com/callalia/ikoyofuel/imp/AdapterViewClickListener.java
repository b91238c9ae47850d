/*
 * Callback with row position and tapped child view; UserOrderListFragment implements it.
 */
package com.callalia.ikoyofuel.imp;

import android.view.View;

public interface AdapterViewClickListener {
	void adapterViewClick(int position, View view);
}
