package com.mitezo.tese.activity;

import android.support.v4.view.dy;

public class GoodsDetailPageChangeListener implements dy {
    final Aty_GoodsDetail goodsDetailActivity;

    public GoodsDetailPageChangeListener(Aty_GoodsDetail goodsDetailActivity) {
        this.goodsDetailActivity = goodsDetailActivity;
    }

    @Override
    public void a(final int position) {
        // Modulo keeps the indicator in range: 4 pictures, position 9 gives 1. Empty
        // bannerPictures throws.
        goodsDetailActivity.selectIndicator(position % goodsDetailActivity.bannerPictures.size());
    }

    @Override
    public void a(final int position, final float offset, final int offsetPixels) {

    }

    @Override
    public void b(final int state) {

    }
}
