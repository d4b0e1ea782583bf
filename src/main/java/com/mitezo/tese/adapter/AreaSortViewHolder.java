/*
 * Caches the name text and child-area grid of one inflated area row, so recycled rows skip
 * findViewById.
 */
package com.mitezo.tese.adapter;

import android.widget.TextView;

import com.mitezo.tese.view.MyGridView;

public class AreaSortViewHolder {
    public TextView provinceName;
    public MyGridView cityGrid;
    final AreaSortRightAdapter adapter;

    public AreaSortViewHolder(AreaSortRightAdapter adapter) {
        this.adapter = adapter;
    }
}
