package com.mitezo.tese.adapter;

import android.view.View;

/**
 * Receive button: reports the bound order's position through the listener's onReceive.
 */
class ReceiveClickListener implements View.OnClickListener {
    final OrderManageAdapter adapter;
    private final int position;

    ReceiveClickListener(OrderManageAdapter adapter,int position){
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        this.adapter.listener.onReceive(position);
    }
}
