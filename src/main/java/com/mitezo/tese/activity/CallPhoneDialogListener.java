/*
 * Handles the two buttons of Aty_AboutMe's dialog. The left button opens the dialer and closes the
 * dialog; the right button only closes it.
 */
package com.mitezo.tese.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.mitezo.tese.R;

class CallPhoneDialogListener implements View.OnClickListener {
    final Aty_AboutMe aboutMeActivity;

    CallPhoneDialogListener(Aty_AboutMe aboutMeActivity) {
        this.aboutMeActivity = aboutMeActivity;
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.btn_left_dialog_ping_type:
                // ACTION_DIAL only fills the number into the dialer. The user still places the
                // call, so no call permission is needed.
                final Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                // NEW_TASK starts the dialer in a task of its own.
                dial.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                aboutMeActivity.startActivity(dial);
                aboutMeActivity.dialog.dismiss();
                break;
            case R.id.btn_right_dialog_ping_type:
                aboutMeActivity.dialog.dismiss();
                break;
            default:
                break;
        }
    }
}
