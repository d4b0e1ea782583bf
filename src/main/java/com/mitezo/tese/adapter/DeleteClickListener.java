package com.mitezo.tese.adapter;

import android.view.View;

/**
 * Delete button: reports the bound order's position through the listener's onDelete.
 */
class DeleteClickListener implements View.OnClickListener {
    final OrderManageAdapter adapter;
    private final int position;

    DeleteClickListener(OrderManageAdapter adapter,int position) {
        this.adapter = adapter;
        this.position = position;}
    @Override
    public void onClick(View v) {
        this.adapter.listener.onDelete(position);
    }
}
