/*
 * Handles the two buttons of Aty_AboutMe's dialog. The left button opens a fixed web address in an
 * app that can view it; the right button only closes the dialog.
 */
package com.mitezo.tese.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.mitezo.tese.R;

class OpenWebsiteDialogListener implements View.OnClickListener {
    final Aty_AboutMe aboutMeActivity;

    OpenWebsiteDialogListener(Aty_AboutMe aboutMeActivity) {
        this.aboutMeActivity = aboutMeActivity;
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.btn_left_dialog_ping_type:
                final Uri uri = Uri.parse("http://www.shop.example");
                final Intent link = new Intent(Intent.ACTION_VIEW, uri);
                // startActivity throws ActivityNotFoundException if no app can view the URI, and
                // in that case the dialog is not dismissed.
                aboutMeActivity.startActivity(link);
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
