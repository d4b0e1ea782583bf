/*
 * Keeps pager page views removed from the screen so they can be handed back as convert views.
 * Scrapped views are stored per view type in sparse arrays keyed by the position they last showed.
 * A lookup prefers the view for the same position and otherwise takes another one.
 * setViewTypeCount must run before any add or retrieve, since it creates the arrays.
 */
package com.mitezo.tese.adapter;

import android.annotation.SuppressLint;
import android.os.Build;
import android.util.SparseArray;
import android.view.View;

public class RecycleBin {
    private View[] activeViews = new View[0];
    private int[] activeViewTypes = new int[0];
    /**
     * The type-0 array, used directly when there is only one view type.
     */
    private SparseArray<View> singleScrapView;
    private int viewTypeCount;
    private SparseArray<View>[] scrapViews;

    /**
     * Returns and removes the view scrapped at this exact position if there is one. Otherwise it
     * takes the entry with the highest position key, since SparseArray keeps its keys in ascending
     * order. It returns null when the array is empty. Example: with keys {2, 5}, position 3
     * returns the view from 5.
     */
    static View retrieveFromScrap(SparseArray<View> scrapViews, int position) {
        int size = scrapViews.size();
        View result;

        if (size > 0) {
            for (int i = 0; i < size; ++i) {
                int fromPosition = scrapViews.keyAt(i);
                View view = scrapViews.get(fromPosition);
                if (fromPosition == position) {
                    scrapViews.remove(fromPosition);
                    return view;
                }
            }
            int index = size - 1;
            result = scrapViews.valueAt(index);
            scrapViews.remove(scrapViews.keyAt(index));
            return result;
        } else {
            return null;
        }
    }

    View retrieveFromScrap(int position, int type) {
        if (viewTypeCount == 1) {
            return retrieveFromScrap(singleScrapView, position);
        } else {
            // An out-of-range type yields null, so getView receives no view to reuse.
            if (type >= 0 && type < scrapViews.length) {
                return retrieveFromScrap(scrapViews[type], position);
            } else {
                return null;
            }
        }
    }

    /**
     * Rejects counts below 1, and replaces all arrays, discarding any views already scrapped.
     */
    public void setViewTypeCount(int viewTypeCount) {
        if (viewTypeCount < 1) {
            throw new IllegalArgumentException("Can't have a viewTypeCount < 1");
        } else {
            //noinspection unchecked
            SparseArray<View>[] views = new SparseArray[viewTypeCount];

            for (int i = 0; i < viewTypeCount; ++i) {
                views[i] = new SparseArray();
            }

            this.viewTypeCount = viewTypeCount;
            singleScrapView = views[0];
            scrapViews = views;
        }
    }

    @SuppressLint({"NewApi"})
    void addScrapView(View view, int position, int viewType) {
        if (viewTypeCount == 1) {
            // A view scrapped at a position already held replaces the earlier view.
            singleScrapView.put(position, view);
        } else {
            scrapViews[viewType].put(position, view);
        }
        // Clears the accessibility delegate on API 14 and up, where the method exists.
        if (Build.VERSION.SDK_INT >= 14) {
            view.setAccessibilityDelegate(null);
        }
    }
}
