/*
 * Receives, after each collect checkbox change, whether all items are checked.
 */
package com.mitezo.tese.adapter;

public interface OnSelectAllListener {
    public void onSelectAllChanged(boolean value);
}
