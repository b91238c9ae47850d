package com.callalia.ikoyofuel.imp;

/**
 * Callback passing a service class name together with its id string.
 */
public interface ServiceClassIdListener {
	void onServiceClassClick(String className, String classId);
}
