package com.callalia.ikoyofuel.banner.holder;

/**
 * AdvertViewHolder keeps its inflated view in a field, so return a new holder on each call.
 */
public interface HolderCreator<VH extends ViewHolder> {

	/**
	 * Create a custom view holder class implements ViewHolder.
	 */
	VH createHolder();
}
