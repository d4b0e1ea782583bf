/*
 * Handles the photo source dialog of Aty_UserInfo. One button calls pickImage and the other calls
 * takePhoto, and both then close the dialog.
 */
package com.mitezo.tese.activity;

import android.app.Dialog;
import android.view.View;

import com.mitezo.tese.R;

class PhotoPickDialogListener implements View.OnClickListener {
    private final Dialog dialog;
    final Aty_UserInfo userInfoActivity;

    PhotoPickDialogListener(Aty_UserInfo userInfoActivity, Dialog dialog) {
        this.userInfoActivity = userInfoActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.pick_picture_btn_dialog_select_photo:
                userInfoActivity.pickImage();
                // cancel() also fires any cancel listener set on the dialog, which dismiss() would
                // not do.
                dialog.cancel();
                break;
            case R.id.take_photo_btn_dialog_select_photo:
                userInfoActivity.takePhoto();
                dialog.cancel();
                break;
            default:
                break;
        }
    }
}
