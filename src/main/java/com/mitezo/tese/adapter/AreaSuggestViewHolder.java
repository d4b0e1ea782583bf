/*
 * Holds the title, "more" button and product grid of one recommended-area row.
 */
package com.mitezo.tese.adapter;

import android.view.View;
import android.widget.TextView;

import com.mitezo.tese.view.MyGridView;

public class AreaSuggestViewHolder {
    public TextView titleView;
    public View moreButton;
    public MyGridView goodsGrid;
}
