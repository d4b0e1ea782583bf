/*
 * Pager adapter base whose getPageWidthAt delegates to getPageWidth, so any subclass width
 * override is returned.
 */
package com.mitezo.tese.adapter;

import android.support.v4.view.PagerAdapter;

public abstract class PageWidthAdapter extends PagerAdapter {
    @Override
    public float getPageWidth(int position) {
        return super.getPageWidth(position);
    }

    public float getPageWidthAt(int i) {
        return getPageWidth(i);
    }
}
