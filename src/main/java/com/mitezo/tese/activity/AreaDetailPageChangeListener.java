/*
 * Keeps Aty_AreaDetail's banner indicator in step with the pager; the scroll callbacks are left
 * empty.
 */
package com.mitezo.tese.activity;

import com.mitezo.tese.view.PageChangeListener;

public class AreaDetailPageChangeListener implements PageChangeListener {
    final Aty_AreaDetail areaDetailActivity;

    public AreaDetailPageChangeListener(Aty_AreaDetail areaDetailActivity) {
        this.areaDetailActivity = areaDetailActivity;
    }

    @Override
    public void onPageSelected(final int position) {
        // The modulo folds the pager position into the picture range. For example, position 7 with
        // 3 pictures selects indicator 1. An empty bannerPictures would divide by zero.
        areaDetailActivity.selectIndicator(position % areaDetailActivity.bannerPictures.size());
    }

    @Override
    public void onPageScrolled(final int position, final float offset, final int offsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(final int state) {

    }
}
