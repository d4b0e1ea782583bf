/*
 * Cart list events: deletion of an entry, a check change, and the all-checked state.
 */
package com.mitezo.tese.adapter;

public interface ShopCarCallback {
    void onDeleteClick(String goodsId);

    void onCheckChanged();

    void onAllCheckedChanged(boolean allChecked);
}
