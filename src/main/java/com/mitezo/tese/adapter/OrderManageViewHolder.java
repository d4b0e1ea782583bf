package com.mitezo.tese.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.mitezo.tese.view.MyListView;

/**
 * Caches an order list row's views: shop name, status, goods list, totals, the check box and the
 * operation buttons.
 */
public class OrderManageViewHolder {
    final OrderManageAdapter adapter;
    public TextView siteNameText;
    public TextView statusText;
    public MyListView goodsList;
    public TextView countPriceText;
    public TextView fareText;
    public View operationLayout;
    public CheckBox checkBox;
    public View deleteView;
    public View cancelView;
    public View payView;
    public View receiveView;

    public OrderManageViewHolder(OrderManageAdapter adapter) {
        this.adapter = adapter;
    }
}
