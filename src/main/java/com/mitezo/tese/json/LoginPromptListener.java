/*
 * Handles the buttons of the prompt from showLoginPromptCancelable. The left one starts
 * Aty_LoginSign for a result under requestCode and dismisses the dialog. The right one dismisses
 * the dialog and then finishes the hosting activity, so cancelling also closes that screen.
 */
package com.mitezo.tese.json;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.mitezo.tese.R;
import com.mitezo.tese.activity.Aty_LoginSign;

class LoginPromptListener implements View.OnClickListener {
	private final FragmentActivity activity;
	private final int requestCode;
	private final Dialog dialog;

	LoginPromptListener(FragmentActivity activity, int requestCode, Dialog dialog) {
		this.activity = activity;
		this.requestCode = requestCode;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_left_dialog_ping_type:
			Intent intent = new Intent();
			intent.setClass(activity, Aty_LoginSign.class);
			activity.startActivityForResult(intent, requestCode);
			dialog.dismiss();
			break;
		case R.id.btn_right_dialog_ping_type:
			dialog.dismiss();
			activity.finish();
			break;
		}
	}
}
