/*
 * Delete button handler that passes the cart entry id, fixed when the row was bound, to the
 * adapter's callback.
 */
package com.mitezo.tese.adapter;

import android.view.View;

class ShopCarDeleteListener implements View.OnClickListener {
    final ShopCarAdapter adapter;
    private final String goodsId;

    ShopCarDeleteListener(ShopCarAdapter adapter, String goodsId) {
        this.adapter = adapter;
        this.goodsId = goodsId;
    }

    @Override
    public void onClick(View v) {
        adapter.callback.onDeleteClick(goodsId);
    }
}
