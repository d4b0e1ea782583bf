/*
 * Caches a location row's name text and arrow view for reuse across recycled rows.
 */
package com.mitezo.tese.adapter;

import android.view.View;
import android.widget.TextView;

public class LocationViewHolder {
    public TextView nameText;
    public View arrow;
    final LocationAdapter adapter;

    public LocationViewHolder(final LocationAdapter adapter){
        this.adapter = adapter;
    }
}
