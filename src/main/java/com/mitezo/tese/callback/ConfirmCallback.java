/*
 * No-argument callback that CartAddedListener runs on the dialog's left button.
 */
package com.mitezo.tese.callback;

public interface ConfirmCallback {
	void onConfirm();
}
