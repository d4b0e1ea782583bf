/*
 * Caches an order goods row's name, image, quantity and price views, so recycled rows skip
 * findViewById.
 */
package com.mitezo.tese.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class OrderGoodsViewHolder {
    final OrderGoodsAdapter adapter;
    public TextView nameText;
    public ImageView image;
    public TextView numText;
    public TextView priceText;

    public OrderGoodsViewHolder(OrderGoodsAdapter adapter) {
        this.adapter = adapter;
    }
}
