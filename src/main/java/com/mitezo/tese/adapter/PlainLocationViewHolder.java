/*
 * Caches a plain location row's name text and arrow view, so recycled rows skip findViewById.
 */
package com.mitezo.tese.adapter;

import android.view.View;
import android.widget.TextView;

public class PlainLocationViewHolder {
    final PlainLocationAdapter adapter;
    public TextView nameText;
    public View arrow;

    public PlainLocationViewHolder(final PlainLocationAdapter adapter){
        this.adapter = adapter;
    }
}
