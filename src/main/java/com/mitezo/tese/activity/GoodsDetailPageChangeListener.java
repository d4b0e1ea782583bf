/*
 * Keeps Aty_GoodsDetail's banner indicator in step with the pager; the scroll callbacks are left
 * empty.
 */
package com.mitezo.tese.activity;

import com.mitezo.tese.view.PageChangeListener;

public class GoodsDetailPageChangeListener implements PageChangeListener {
    final Aty_GoodsDetail goodsDetailActivity;

    public GoodsDetailPageChangeListener(Aty_GoodsDetail goodsDetailActivity) {
        this.goodsDetailActivity = goodsDetailActivity;
    }

    @Override
    public void onPageSelected(final int position) {
        // The modulo folds the pager position into the picture range. For example, position 5 with
        // 2 pictures gives 1. An empty bannerPictures would divide by zero.
        goodsDetailActivity.selectIndicator(position % goodsDetailActivity.bannerPictures.size());
    }

    @Override
    public void onPageScrolled(final int position, final float offset, final int offsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(final int state) {

    }
}
