package com.mitezo.tese.adapter;

import android.view.View;
import android.widget.TextView;

/**
 * Caches an address row's texts and its edit, delete and default controls in the row tag.
 */
public class ReceiveLocationViewHolder {
    final ReceiveLocationAdapter adapter;
    public TextView addressText;
    public TextView nameText;
    public TextView phoneText;
    public TextView defaultText;
    public View tagView;
    public View bottomLayout;
    public View bottomLine;
    public View rightLine;
    public View editRightView;
    public View editBottomView;
    public View deleteBottomView;

    public ReceiveLocationViewHolder(ReceiveLocationAdapter adapter) {
        this.adapter = adapter;
    }
}
