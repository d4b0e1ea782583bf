/*
 * Holds the name view of one child-area grid cell for reuse.
 */
package com.mitezo.tese.adapter;

import android.widget.TextView;

public class LeafAreaViewHolder {
    public TextView nameView;
    final LeafAreaAdapter adapter;

    public LeafAreaViewHolder(LeafAreaAdapter adapter) {
        this.adapter = adapter;
    }
}
