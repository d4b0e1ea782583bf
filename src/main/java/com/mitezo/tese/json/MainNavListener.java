/*
 * Used by the FragmentActivity version of showCartAddedDialog. The left button starts MainActivity
 * with the int extra goodsListOrDetail_to_car set to 1, finishes the hosting activity and
 * dismisses the dialog. The right button only dismisses it.
 */
package com.mitezo.tese.json;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.mitezo.tese.R;
import com.mitezo.tese.activity.MainActivity;

class MainNavListener implements View.OnClickListener {
	private final FragmentActivity activity;
	private final Dialog dialog;

	MainNavListener(FragmentActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_left_dialog_ping_type:
			Intent intent = new Intent();
			intent.setClass(this.activity, MainActivity.class);
			intent.putExtra("goodsListOrDetail_to_car", 1);
			this.activity.startActivity(intent);
			activity.finish();
			this.dialog.dismiss();
			break;
		case R.id.btn_right_dialog_ping_type:
			this.dialog.dismiss();
			break;
		}
	}
}
