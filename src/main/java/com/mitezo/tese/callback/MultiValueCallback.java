package com.mitezo.tese.callback;

/**
 * Address list row actions: delete or set default by address id, edit by position.
 */
public interface MultiValueCallback {
	void onDeleteAddress(String id);
	void onEditAddress(int index);
	void onSetDefaultAddress(String id);
}
