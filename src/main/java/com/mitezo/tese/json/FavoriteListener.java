/*
 * Handles the two buttons of the dialog from showFavoriteAddedDialog. The left one starts
 * Aty_MyCollect, finishes the hosting activity and dismisses the dialog. The right one only
 * dismisses it, and clicks from other view ids do nothing.
 */
package com.mitezo.tese.json;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.mitezo.tese.R;
import com.mitezo.tese.activity.Aty_MyCollect;

class FavoriteListener implements View.OnClickListener {
	private final FragmentActivity activity;
	private final Dialog dialog;

	FavoriteListener(FragmentActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_left_dialog_ping_type:
			Intent intent = new Intent();
			intent.setClass(this.activity, Aty_MyCollect.class);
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
