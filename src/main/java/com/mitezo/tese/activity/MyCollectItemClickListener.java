/*
 * Opens the goods detail screen for a tapped row of the collect list.
 */
package com.mitezo.tese.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens goods detail for a tapped collect row; position indexes goods.
 */
class MyCollectItemClickListener implements AdapterView.OnItemClickListener {
    final Aty_MyCollect collectActivity;

    MyCollectItemClickListener(Aty_MyCollect collectActivity) {
        this.collectActivity = collectActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(collectActivity, Aty_GoodsDetail.class);
        // The tapped position indexes the activity's goods list directly, so that list must hold
        // the rows in the order the list view shows them. The id sent is that of the product
        // inside the collected entry.
        intent.putExtra("goods_id", collectActivity.goods.get(position).getProduct().getId());
        collectActivity.startActivity(intent);
    }
}
