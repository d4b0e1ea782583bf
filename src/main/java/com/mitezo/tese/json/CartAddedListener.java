/*
 * Click handler for a two-button dialog. The left button runs the supplied callback and then
 * dismisses the dialog. The right button only dismisses it, and clicks from other view ids are
 * ignored.
 */
package com.mitezo.tese.json;

import android.app.Dialog;
import android.view.View;

import com.mitezo.tese.R;
import com.mitezo.tese.callback.ConfirmCallback;

class CartAddedListener implements View.OnClickListener {
	private final ConfirmCallback callback;
	private final Dialog dialog;

	CartAddedListener(ConfirmCallback callback, Dialog dialog) {
		this.callback = callback;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_left_dialog_ping_type:
			this.callback.onConfirm();
			this.dialog.dismiss();
			break;
		case R.id.btn_right_dialog_ping_type:
			this.dialog.dismiss();
			break;
		}
	}
}
