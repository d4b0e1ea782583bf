/*
 * Handles the buttons of a dialog shown over MainActivity. It holds both the dialog and the
 * activity so that the left button can close the whole screen.
 */
package com.mitezo.tese.activity;

import android.app.Dialog;
import android.view.View;

import com.mitezo.tese.R;

class ExitDialogListener implements View.OnClickListener {
    private final Dialog dialog;
    final MainActivity mainActivity;

    ExitDialogListener(MainActivity mainActivity, Dialog dialog) {
        this.mainActivity = mainActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        // Left button dismisses the dialog and finishes MainActivity; right only dismisses it.
        // Other ids do nothing.
        switch (v.getId()) {
            case R.id.btn_left_dialog_ping_type:
                // Dismissing before finish() keeps the dialog from outliving the activity's
                // window.
                dialog.dismiss();
                mainActivity.finish();
                break;
            case R.id.btn_right_dialog_ping_type:
                dialog.dismiss();
                break;
            default:
                break;
        }
    }
}
