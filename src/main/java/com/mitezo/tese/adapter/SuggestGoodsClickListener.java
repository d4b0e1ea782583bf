/*
 * Cart button handler for a recommended product; it sends the product id captured at bind time to
 * the adapter's string listener.
 */
package com.mitezo.tese.adapter;

import android.view.View;

class SuggestGoodsClickListener implements View.OnClickListener {
    final GoodsSuggestAdapter adapter;
    private final String goodsId;

    SuggestGoodsClickListener(GoodsSuggestAdapter adapter, String goodsId) {
        this.adapter = adapter;
        this.goodsId = goodsId;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onString(goodsId);
    }
}
