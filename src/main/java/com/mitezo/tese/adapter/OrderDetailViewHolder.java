/*
 * Caches an order detail row's name text, nested product list and status text for reuse by
 * getView.
 */
package com.mitezo.tese.adapter;

import android.widget.TextView;

import com.mitezo.tese.view.MyListView;

public class OrderDetailViewHolder {
    final OrderDetailAdapter adapter;
    public TextView siteNameText;
    public MyListView goodsList;
    public TextView statusText;

    public OrderDetailViewHolder(OrderDetailAdapter adapter){
        this.adapter = adapter;
    }
}
