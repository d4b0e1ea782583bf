/*
 * Receives the edit, delete and set-default actions for Aty_LocationMag's address list. Editing
 * opens Aty_AddLocation with the chosen address and waits for a result. Deleting first asks for
 * confirmation in a dialog whose buttons go to AddressDeleteDialogListener. Setting a default
 * posts straight to the update endpoint. The dialog listener gets back to the activity through
 * this object's locationMagActivity field.
 */
package com.mitezo.tese.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mitezo.tese.R;
import com.mitezo.tese.api.ApiUrls;
import com.mitezo.tese.callback.MultiValueCallback;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

class LocationMagListener implements MultiValueCallback {
    final Aty_LocationMag locationMagActivity;

    LocationMagListener(Aty_LocationMag locationMagActivity) {
        this.locationMagActivity = locationMagActivity;
    }

    @Override
    public void onEditAddress(final int index) {
        Intent intent = new Intent();
        intent.setClass(locationMagActivity, Aty_AddLocation.class);
        Bundle bundle = new Bundle();
        // The list element is cast to Serializable so it can travel in the Bundle; an element that
        // is not serializable would throw ClassCastException here.
        bundle.putSerializable("LocBean", (Serializable) locationMagActivity.locations.get(index));
        intent.putExtras(bundle);
        intent.putExtra("isFixOrAdd", true);
        // Request code 10 is what onActivityResult will see for this edit.
        locationMagActivity.startActivityForResult(intent, 10);
    }

    @Override
    public void onDeleteAddress(final String id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(locationMagActivity);
        LayoutInflater inflater = LayoutInflater.from(locationMagActivity);
        View view = inflater.inflate(R.layout.dialog_type_of_ping, null);
        builder.setView(view).setCancelable(true);
        TextView content = (TextView) view.findViewById(R.id.tv_content_dialog_ping_type);
        // The left button confirms and the right button cancels; these match the ids that
        // AddressDeleteDialogListener switches on.
        content.setText("确定删除收货地址？");
        Button back = (Button) view.findViewById(R.id.btn_left_dialog_ping_type);
        back.setText("确定");
        Button jump = (Button) view.findViewById(R.id.btn_right_dialog_ping_type);
        jump.setText("取消");
        final Dialog dialog = builder.create();
        dialog.show();
        // Wired after show() within the same main-thread call, so no click can arrive first. One
        // listener serves both buttons and carries id as addressIds.
        AddressDeleteDialogListener listener = new AddressDeleteDialogListener(this, id, dialog);
        back.setOnClickListener(listener);
        jump.setOnClickListener(listener);
    }

    @Override
    public void onSetDefaultAddress(final String id) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        // isDefault "1" marks the chosen address. Request code 3 tags this call, distinct from the
        // delete request's 2.
        map.put("isDefault", "1");
        locationMagActivity.requestWithMap(locationMagActivity, ApiUrls.updateAddressUrl, map, 3);
    }
}
