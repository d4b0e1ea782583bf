/*
 * On click, opens MainActivity, stores a true first_install flag through CacheUtil, and finishes
 * AppStart so that Back from MainActivity does not return to it.
 */
package com.mitezo.tese.activity;

import android.content.Intent;
import android.view.View;

import com.mitezo.tese.json.CacheUtil;

class AppStartEnterListener implements View.OnClickListener {
    final AppStart appStartActivity;

    AppStartEnterListener(AppStart appStartActivity) {
        this.appStartActivity = appStartActivity;
    }

    @Override
    public void onClick(final View v) {
        Intent intent = new Intent(appStartActivity, MainActivity.class);
        appStartActivity.startActivity(intent);
        CacheUtil.save(appStartActivity, "first_install", "first_install", true);
        appStartActivity.finish();
    }
}
