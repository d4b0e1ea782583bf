/*
 * Holds the title, price, cart button and picture views of one recommended product cell.
 */
package com.mitezo.tese.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class SuggestGoodsViewHolder {
    public TextView titleView;
    public TextView priceView;
    public View cartButton;
    public ImageView picture;
}
