package com.mitezo.tese.adapter;

import android.view.View;
import android.widget.AdapterView;

/**
 * Product tap in the nested list; sends the order's position, not the tapped product's, to
 * onOpenDetail.
 */
class OrderItemClickListener implements AdapterView.OnItemClickListener {
    final OrderManageAdapter adapter;
    private final int position;

    OrderItemClickListener(OrderManageAdapter adapter,int position) {
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.adapter.listener.onOpenDetail(this.position);
    }
}
