/*
 * Caches one collect row's checkbox, image and two text views, so getView skips findViewById when
 * a row is recycled.
 */
package com.mitezo.tese.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public class CollectViewHolder {
    final CollectAdapter adapter;
    public CheckBox checkBox;
    public ImageView image;
    public TextView nameText;
    public TextView priceText;

    public CollectViewHolder(CollectAdapter adapter) {
        this.adapter = adapter;
    }
}
