/*
 * Finishes the Aty_AboutMe activity it was built with whenever its view is clicked, returning the
 * user to the screen beneath it.
 */
package com.mitezo.tese.activity;

import android.view.View;

class AboutMeBackListener implements View.OnClickListener {
    final Aty_AboutMe aboutMeActivity;

    AboutMeBackListener(Aty_AboutMe aboutMeActivity) {
        this.aboutMeActivity = aboutMeActivity;
    }

    @Override
    public void onClick(final View v) {
        aboutMeActivity.finish();
    }
}
