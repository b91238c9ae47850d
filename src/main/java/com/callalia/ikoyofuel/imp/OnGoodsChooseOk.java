package com.callalia.ikoyofuel.imp;

public interface OnGoodsChooseOk {

	/**
	 * Callback reporting position, amount, specifications id and marker id, all as ints.
	 */
	void onChooseOk(int position, int amount, int specificationsId, int markerId);
}
