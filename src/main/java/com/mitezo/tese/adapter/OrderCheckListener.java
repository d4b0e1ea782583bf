/*
 * Writes one order row's checkbox state into OrderManageAdapter's checkedStates under that row's
 * position, and reports nothing further.
 */
package com.mitezo.tese.adapter;

import android.widget.CompoundButton;

class OrderCheckListener implements CompoundButton.OnCheckedChangeListener {
    final OrderManageAdapter adapter;
    private final int position;

    OrderCheckListener(OrderManageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.adapter.checkedStates.put(position, isChecked);
    }
}
