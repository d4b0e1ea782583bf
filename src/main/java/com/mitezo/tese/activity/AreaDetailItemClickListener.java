/*
 * Opens Aty_GoodsDetail for the product that was tapped in Aty_AreaDetail's list.
 */
package com.mitezo.tese.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class AreaDetailItemClickListener implements AdapterView.OnItemClickListener {
    final Aty_AreaDetail areaDetailActivity;

    AreaDetailItemClickListener(Aty_AreaDetail areaDetailActivity) {
        this.areaDetailActivity = areaDetailActivity;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // Reuses the activity's own launch intent and changes it in place, so its existing extras,
        // such as orgId, travel along.
        Intent intent = areaDetailActivity.getIntent();
        intent.setClass(areaDetailActivity.context, Aty_GoodsDetail.class);
        // position indexes goodsList, so that list must match what the adapter shows.
        intent.putExtra("goods_id", areaDetailActivity.goodsList.get(position).getId());

        areaDetailActivity.context.startActivity(intent);
    }
}
