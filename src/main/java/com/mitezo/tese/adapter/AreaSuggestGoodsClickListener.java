/*
 * Opens the product detail activity when a product cell in an area row's grid is tapped. The
 * tapped grid position indexes the product list given at construction. That product's id goes into
 * the intent under "goods_id", and the adapter's context starts the activity.
 */
package com.mitezo.tese.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mitezo.tese.activity.Aty_GoodsDetail;
import com.mitezo.tese.beans.GoodsInfoBean;

import java.util.List;

class AreaSuggestGoodsClickListener implements AdapterView.OnItemClickListener {
    final AreaSuggestAdapter adapter;
    private final List goods;

    AreaSuggestGoodsClickListener(AreaSuggestAdapter adapter, List goods) {
        this.adapter = adapter;
        this.goods = goods;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(adapter.context, Aty_GoodsDetail.class);
        intent.putExtra("goods_id", ((GoodsInfoBean) goods.get(position)).getId());
        adapter.context.startActivity(intent);
    }
}
