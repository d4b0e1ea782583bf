/*
 * Holds the time, station and two icon views of one tracking row.
 */
package com.mitezo.tese.adapter;

import android.view.View;
import android.widget.TextView;

public class FareDetailViewHolder {
    public TextView timeView;
    public TextView stationView;
    public View currentIcon;
    public View normalIcon;
}
