/*
 * Opens the area detail activity for the tapped child area. When clicked, it looks up the area at
 * the stored position in the adapter's current list. It passes that area's id as "orgId" and its
 * name as "orgName".
 */
package com.mitezo.tese.adapter;

import android.content.Intent;
import android.view.View;

import com.mitezo.tese.activity.Aty_AreaDetail;

class LeafAreaClickListener implements View.OnClickListener {
    final LeafAreaAdapter adapter;
    private final int position;

    LeafAreaClickListener(LeafAreaAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(adapter.context, Aty_AreaDetail.class);
        intent.putExtra("orgId", adapter.areas.get(position).getId());
        intent.putExtra("orgName", adapter.areas.get(position).getName());
        adapter.context.startActivity(intent);
    }
}
