package com.callalia.ikoyofuel.imp;

/**
 * Callback passing one int position to goodsClassClick when triggered.
 */
public interface GoodsClassListener {
	void goodsClassClick(int position);
}
