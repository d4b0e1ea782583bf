/*
 * Caches the looked-up views of one cart row, so ShopCarAdapter can bind recycled rows without
 * findViewById. The adapter switches between the price block and the quantity control and delete
 * button depending on edit mode.
 */
package com.mitezo.tese.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitezo.tese.view.NumControlView;

public class ShopCarViewHolder {
    final ShopCarAdapter adapter;
    public TextView goodsName;
    public TextView deleteButton;
    public CheckBox checkBox;
    public NumControlView numControl;
    public View priceLayout;
    public ImageView picture;
    public TextView goodsNum;
    public TextView price;

    public ShopCarViewHolder(ShopCarAdapter adapter) {
        this.adapter = adapter;
    }
}
