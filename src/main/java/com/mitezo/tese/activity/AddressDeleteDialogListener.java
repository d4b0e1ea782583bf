/*
 * Handles both buttons of the address delete dialog built in LocationMagListener.onDeleteAddress.
 * The left button sends the stored address ids to the delete-addresses endpoint through the
 * activity reached via that listener, then closes the dialog. The right button only closes the
 * dialog.
 */
package com.mitezo.tese.activity;

import android.app.Dialog;
import android.view.View;

import com.mitezo.tese.R;
import com.mitezo.tese.api.ApiUrls;

import java.util.HashMap;
import java.util.Map;

class AddressDeleteDialogListener implements View.OnClickListener {
    final LocationMagListener listener;
    private final String addressIds;
    private final Dialog dialog;

    AddressDeleteDialogListener(LocationMagListener listener, String addressIds, Dialog dialog) {
        this.listener = listener;
        this.addressIds = addressIds;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.btn_left_dialog_ping_type:
                Map<String, String> map = new HashMap<>();
                map.put("addressIds", addressIds);
                // Request code 2 tags this call; the set-default request in LocationMagListener
                // uses 3.
                listener.locationMagActivity.requestWithMap(listener.locationMagActivity, ApiUrls.deleteAddressesUrl, map, 2);
                dialog.dismiss();
                break;
            case R.id.btn_right_dialog_ping_type:
                dialog.dismiss();
                break;
            default:
                break;
        }
    }
}
