/*
 * Gives each tab of MainActivity's TabHost an empty View built on the activity, whatever its tag,
 * so the tabs carry no content of their own.
 */
package com.mitezo.tese.activity;

import android.view.View;
import android.widget.TabHost;

class MainTabContentFactory implements TabHost.TabContentFactory {
    final MainActivity mainActivity;

    MainTabContentFactory(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public View createTabContent(String tag) {
        return new View(mainActivity);
    }
}
