/*
 * Click handler for a row's "more" button. It reports the row position, captured when the listener
 * was made, to the adapter's moreListener.
 */
package com.mitezo.tese.adapter;

import android.view.View;

class AreaMoreClickListener implements View.OnClickListener {
    final AreaSuggestAdapter adapter;
    private final int position;

    AreaMoreClickListener(AreaSuggestAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.moreListener.onInt(position);
    }
}
