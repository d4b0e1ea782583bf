/*
 * Records a row's checkbox change in the adapter's map, recounts the checked rows and notifies the
 * callback.
 */
package com.mitezo.tese.adapter;

import android.widget.CompoundButton;

class ShopCarCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ShopCarAdapter adapter;
    private final int position;

    ShopCarCheckListener(ShopCarAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton v, boolean checked
    ) {
        adapter.checkedStates.put(position, checked);

        // Counts checked rows from index 0 up to the first unchecked one, so all-checked is
        // reported only when every row is checked. For example, {true, false, true} gives 1, and
        // {true, true, true} with 3 items gives 3.
        adapter.checkedCount = 0;
        for (int i = 0; i < adapter.checkedStates.size(); i++) {
            if (adapter.checkedStates.get(i)) {
                adapter.checkedCount++;
            } else {
                break;
            }
        }

        adapter.callback.onCheckChanged();

        if (adapter.checkedCount >= adapter.items.size()) {
            adapter.callback.onAllCheckedChanged(true);
        } else {
            adapter.callback.onAllCheckedChanged(false);
        }
    }
}
