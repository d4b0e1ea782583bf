/*
 * Opens the goods detail screen for a tapped product, passing the product's id to Aty_GoodsDetail
 * under the goods_id key.
 */
package com.mitezo.tese.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mitezo.tese.activity.Aty_GoodsDetail;

/**
 * 商品列表的点击事件
 */
class GoodsItemClickListener implements AdapterView.OnItemClickListener {
    final Main_HomeFrag frag;

    GoodsItemClickListener(Main_HomeFrag main_HomeFrag) {
        this.frag = main_HomeFrag;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(frag.context, Aty_GoodsDetail.class);
        // The tapped position is used directly as the index into frag.products, so that list must
        // stay in step with the rows the list view shows.
        intent.putExtra("goods_id", frag.products.get(position).getId());
        frag.context.startActivity(intent);
    }
}
