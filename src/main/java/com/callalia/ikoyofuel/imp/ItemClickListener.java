package com.callalia.ikoyofuel.imp;

/**
 * Callback passing the clicked item's int position to onItemClick.
 */
public interface ItemClickListener {
	void onItemClick(int position);
}
