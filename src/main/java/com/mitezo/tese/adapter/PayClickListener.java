package com.mitezo.tese.adapter;

import android.view.View;

/**
 * Pay button: reports the bound order's position through the listener's onPay.
 */
class PayClickListener implements View.OnClickListener {
    final OrderManageAdapter adapter;
    private final int position;

    PayClickListener(OrderManageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        this.adapter.listener.onPay(position);
    }
}
