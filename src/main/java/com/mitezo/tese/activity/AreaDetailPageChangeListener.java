package com.mitezo.tese.activity;

import android.support.v4.view.dy;

public class AreaDetailPageChangeListener implements dy {
    final Aty_AreaDetail areaDetailActivity;

    public AreaDetailPageChangeListener(Aty_AreaDetail areaDetailActivity) {
        this.areaDetailActivity = areaDetailActivity;
    }

    @Override
    public void a(final int position) {
        // Modulo folds any position into range: 3 pictures, position 7 gives indicator 1. Empty
        // bannerPictures throws.
        areaDetailActivity.selectIndicator(position % areaDetailActivity.bannerPictures.size());
    }

    @Override
    public void a(final int position, final float offset, final int offsetPixels) {

    }

    @Override
    public void b(final int state) {

    }
}
