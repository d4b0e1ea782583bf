package com.mitezo.tese.callback;

/**
 * Three independent notifications: a string value, a selected index, a message.
 */
public interface MultiValueCallback {
	void onValueChanged(String value);
	void onIndexSelected(int i);
	void onMessage(String s);
}
