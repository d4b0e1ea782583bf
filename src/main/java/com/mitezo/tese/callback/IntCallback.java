/*
 * Callback that hands a single int value to its receiver.
 */
package com.mitezo.tese.callback;

public interface IntCallback {
	void onInt(int value);
}
