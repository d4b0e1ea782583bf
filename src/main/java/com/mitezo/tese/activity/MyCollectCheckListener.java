/*
 * Mirrors select-all changes reported through OnSelectAllListener onto the collect screen's
 * select-all box.
 */
package com.mitezo.tese.activity;

import com.mitezo.tese.adapter.OnSelectAllListener;

/**
 * Keeps the select-all box in step with the rows.
 */
class MyCollectCheckListener implements OnSelectAllListener {
    final Aty_MyCollect collectActivity;

    MyCollectCheckListener(Aty_MyCollect collectActivity) {
        this.collectActivity = collectActivity;
    }

    @Override
    public void onSelectAllChanged(boolean value) {
        // A false value only changes a box that is checked, while true always sets it.
        if (value || collectActivity.selectAllBox.isChecked()) {
            collectActivity.selectAllBox.setChecked(value);
        }
    }
}
