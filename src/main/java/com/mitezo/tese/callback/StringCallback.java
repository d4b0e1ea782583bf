/*
 * Callback that hands a single String value to its receiver.
 */
package com.mitezo.tese.callback;

public interface StringCallback {
	void onString(String value);
}
