/*
 * Caches a nested product row's name, image, quantity and price views, so getView skips
 * findViewById on recycled rows.
 */
package com.mitezo.tese.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class OrderProductViewHolder {
    final OrderProductAdapter adapter;
    public TextView nameText;
    public ImageView image;
    public TextView numText;
    public TextView priceText;

    public OrderProductViewHolder(OrderProductAdapter adapter) {
        this.adapter = adapter;
    }
}
