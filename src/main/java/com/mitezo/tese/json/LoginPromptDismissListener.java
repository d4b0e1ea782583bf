/*
 * Handles the buttons of the prompt from showLoginPrompt. The left one starts Aty_LoginSign with
 * startActivityForResult, so the outcome returns to the hosting activity's onActivityResult under
 * requestCode, and then dismisses the dialog. The right one only dismisses it and leaves the
 * activity open.
 */
package com.mitezo.tese.json;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.mitezo.tese.R;
import com.mitezo.tese.activity.Aty_LoginSign;

class LoginPromptDismissListener implements View.OnClickListener {
	private final FragmentActivity activity;
	private final int requestCode;
	private final Dialog dialog;

	LoginPromptDismissListener(FragmentActivity activity, int requestCode, Dialog dialog) {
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
			break;
		}
	}
}
