/*
 * Holder for a reused row that shows a single text view.
 */
package com.mitezo.tese.adapter;

import android.widget.TextView;

public class TextViewHolder {
    public TextView textView;

    public TextViewHolder() {
    }
}
