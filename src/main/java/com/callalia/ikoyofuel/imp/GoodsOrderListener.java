package com.callalia.ikoyofuel.imp;

/**
 * Callback passing a goods id and its position on radio button clicks.
 */
public interface GoodsOrderListener {
	void radioButtonClick(String goodsId, int position);
}
