/*
 * Compares FareDetailBean values by returning -1 for every pair, without reading either bean or
 * the Aty_FareDetail it holds.
 */
package com.mitezo.tese.activity;

import com.mitezo.tese.beans.FareDetailBean;

import java.util.Comparator;

class FareDetailComparator implements Comparator<FareDetailBean> {
    final Aty_FareDetail fareDetailActivity;

    FareDetailComparator(Aty_FareDetail fareDetailActivity) {
        this.fareDetailActivity = fareDetailActivity;
    }

    @Override
    public int compare(final FareDetailBean left, final FareDetailBean right) {
        return -1;
    }
}
