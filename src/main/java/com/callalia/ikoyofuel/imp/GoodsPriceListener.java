package com.callalia.ikoyofuel.imp;

/**
 * Callback carrying money, profite and service class id strings in one call.
 */
public interface GoodsPriceListener {
	void onClickListener(String money, String profite, String serviceClassId);
}
