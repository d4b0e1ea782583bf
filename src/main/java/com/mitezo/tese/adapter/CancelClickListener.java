package com.mitezo.tese.adapter;

import android.view.View;

/**
 * Cancel button: reports the bound order's position through the listener's onCancel.
 */
class CancelClickListener implements View.OnClickListener {
    final OrderManageAdapter adapter;
    private final int position;

    CancelClickListener(OrderManageAdapter adapter,int position){
        this.adapter = adapter;
        this.position = position;}
    @Override
    public void onClick(View v) {
        this.adapter.listener.onCancel(position);
    }
}
