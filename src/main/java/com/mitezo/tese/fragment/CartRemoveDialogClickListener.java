/*
 * Answers the remove dialog opened by ShopCartCallback.onDeleteClick. The left button deletes the
 * given cart items through the callback's fragment, and the right button only dismisses the
 * dialog.
 */
package com.mitezo.tese.fragment;

import android.app.Dialog;
import android.view.View;

import com.mitezo.tese.R;
import com.mitezo.tese.api.ApiUrls;

import java.util.HashMap;

class CartRemoveDialogClickListener implements View.OnClickListener {
  final ShopCartCallback cartCallback;
  private final Dialog dialog;
  private final String productIds;

  CartRemoveDialogClickListener(ShopCartCallback shopCartCallback, String ids, Dialog dialog) {
    cartCallback = shopCartCallback;
    productIds = ids;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    HashMap<String, String> params = new HashMap<String, String>();
    switch (v.getId()) {
      case R.id.btn_left_dialog_ping_type:
        params.put("shoppingcartIds", productIds);
        // The request code here is 4, while CartClearDialogClickListener sends the same URL and
        // key with 2.
        cartCallback.fragment.requestWithMap(cartCallback.fragment.getContext(),
            ApiUrls.deleteCartItemsUrl, params, 4);
        dialog.dismiss();
        break;
      case R.id.btn_right_dialog_ping_type:
        dialog.dismiss();
      default:
        break;
    }
  }
}
