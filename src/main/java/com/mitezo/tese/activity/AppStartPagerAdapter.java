/*
 * Pages through AppStart's tutorialViews list, adding each view to the pager container when it is
 * requested and removing it when it is destroyed. getCount and instantiateItem both read the
 * activity's list directly, so every position the pager asks for lies within 0..size-1 of that
 * same list.
 */
package com.mitezo.tese.activity;

import android.view.View;
import android.view.ViewGroup;

import com.mitezo.tese.adapter.PageWidthAdapter;

class AppStartPagerAdapter extends PageWidthAdapter {
    final AppStart appStartActivity;

    AppStartPagerAdapter(AppStart appStartActivity) {
        this.appStartActivity = appStartActivity;
    }

    @Override
    public int getCount() {
        return appStartActivity.tutorialViews.size();
    }

    @Override
    public boolean isViewFromObject(final View view, final Object object) {
        return view == object;
    }

    /**
     * The view itself is returned as the key, which is why isViewFromObject can compare by
     * identity.
     */
    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        container.addView(appStartActivity.tutorialViews.get(position));
        return appStartActivity.tutorialViews.get(position);
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        // The object is the view that instantiateItem returned, so this cast always gets back that
        // same view.
        container.removeView(((View)object));
    }
}
