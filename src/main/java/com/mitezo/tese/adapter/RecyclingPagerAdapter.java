/*
 * Pager adapter that recycles page views the way list adapters do. instantiateItem asks the
 * RecycleBin for a scrapped view of the page's type and passes it to getView as the convert view.
 * destroyItem puts removed pages back into the bin. Pages are the views themselves, so
 * isViewFromObject is a reference check.
 */
package com.mitezo.tese.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class RecyclingPagerAdapter extends PagerAdapter {
    private final RecycleBin recycler;

    public RecyclingPagerAdapter() {
        this(new RecycleBin());
    }

    RecyclingPagerAdapter(RecycleBin recycler) {
        this.recycler = recycler;
        // getViewTypeCount runs here inside the constructor, so a subclass override executes
        // before that subclass's own fields are assigned.
        this.recycler.setViewTypeCount(this.getViewTypeCount());
    }

    public abstract View getView(int position, View convertView, ViewGroup container);

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        int viewType = this.getItemViewType(position);
        View view = null;
        // A type of -1 opts a page out of recycling: getView gets null here, and destroyItem will
        // not scrap it.
        if (viewType != -1) {
            view = this.recycler.retrieveFromScrap(position, viewType);
        }

        view = this.getView(position, view, container);
        container.addView(view);
        return view;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        int viewType = this.getItemViewType(position);
        if (viewType != -1) {
            this.recycler.addScrapView(view, position, viewType);
        }

    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public int getViewTypeCount() {
        return 1;
    }

    public int getItemViewType(int position) {
        return 0;
    }
}
