/*
 * Opens Aty_GoodsDetail for the product that was tapped in Aty_GoodsList.
 */
package com.mitezo.tese.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class GoodsListItemClickListener implements AdapterView.OnItemClickListener {
    final Aty_GoodsList goodsListActivity;

    GoodsListItemClickListener(Aty_GoodsList goodsListActivity) {
        this.goodsListActivity = goodsListActivity;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // The activity's own launch intent is reused and changed in place, so its existing extras
        // also reach the detail screen.
        Intent intent = goodsListActivity.getIntent();
        intent.setClass(goodsListActivity.context, Aty_GoodsDetail.class);
        // position must index goods in the same order as the list shows them.
        intent.putExtra("goods_id", goodsListActivity.goods.get(position).getId());
        goodsListActivity.context.startActivity(intent);
    }
}
