package com.mitezo.tese.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mitezo.tese.beans.ReceiveLocationBean;

/**
 * In select mode (flag false, from Aty_OrderConfirm) a tapped address goes back as result 5 and
 * the screen closes. In management mode a row tap does nothing; its buttons edit it.
 */
class LocationMagItemClickListener implements AdapterView.OnItemClickListener {
    final Aty_LocationMag locationMagActivity;

    LocationMagItemClickListener(Aty_LocationMag locationMagActivity) {
        this.locationMagActivity = locationMagActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (locationMagActivity.editable) {
            return;
        }
        ReceiveLocationBean location = locationMagActivity.locations.get(position);
        Intent intent = new Intent();
        intent.putExtra("id", location.getId());
        intent.putExtra("name", location.getReceiveName());
        intent.putExtra("province", location.getProvince());
        intent.putExtra("city", location.getCity());
        intent.putExtra("county", location.getCounty());
        intent.putExtra("detail", location.getDetailedAddress());
        intent.putExtra("phone", location.getPhone());
        locationMagActivity.setResult(5, intent);
        locationMagActivity.finish();
    }
}
