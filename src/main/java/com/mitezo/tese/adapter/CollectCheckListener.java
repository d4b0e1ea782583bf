/*
 * Stores one row's checkbox state in CollectAdapter's map, then tells the adapter's
 * OnSelectAllListener whether all rows are now checked.
 */
package com.mitezo.tese.adapter;

import android.widget.CompoundButton;

class CollectCheckListener implements CompoundButton.OnCheckedChangeListener {
    final CollectAdapter adapter;
    private final int position;

    CollectCheckListener(CollectAdapter adapter,int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.adapter.checkedStates.put(position, isChecked);
        adapter.checkedCount = 0;
        // count the leading checked items; all are checked once the count reaches the item count
        for (int i = 0 ; i < adapter.checkedStates.size(); i++) {
            // get(i) unboxes, so the map must hold keys 0 to size-1, as fillChecked leaves it.
            // Example: flags {true, false, true} stop at index 1, and a count of 1 against 3 items
            // reports false.
            if (this.adapter.checkedStates.get(i)) {
                this.adapter.checkedCount++;
            } else {
                break;
            }
        }
        if (this.adapter.checkedCount >= this.adapter.items.size()) {
            this.adapter.listener.onSelectAllChanged(true);
        } else {
            this.adapter.listener.onSelectAllChanged(false);
        }
    }
}
