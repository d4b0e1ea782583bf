/*
 * Opens the goods detail screen for a tapped cart row and passes that row's product id as the
 * goods_id extra.
 */
package com.mitezo.tese.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mitezo.tese.activity.Aty_GoodsDetail;

class CartItemClickListener implements AdapterView.OnItemClickListener {
  final Shop_CarFrag fragment;

  CartItemClickListener(Shop_CarFrag shopCarFrag) {
    fragment = shopCarFrag;
  }

  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    // only open the goods detail while not in edit mode
    if (fragment.editButton.getText().equals("编辑")) {
      Intent intent = new Intent();
      intent.setClass(fragment.getContext(), Aty_GoodsDetail.class);
      // position indexes cartItems directly, so the list must show cartItems in the same order.
      intent.putExtra("goods_id", fragment.cartItems.get(position).getProduct().getId());
      fragment.startActivity(intent);
    }
  }
}
