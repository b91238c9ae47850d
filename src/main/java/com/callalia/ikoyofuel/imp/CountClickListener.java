/*
 * Callback that passes a single message string to explain.
 */
package com.callalia.ikoyofuel.imp;

public interface CountClickListener {
	void explain(String message);
}
