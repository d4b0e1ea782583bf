/*
 * Handles the two buttons of a confirm dialog. The left button asks the fragment to delete the
 * given cart items with request code 2 and closes the dialog; the right button only closes it.
 */
package com.mitezo.tese.fragment;

import android.app.Dialog;
import android.view.View;

import com.mitezo.tese.R;
import com.mitezo.tese.api.ApiUrls;

import java.util.HashMap;

class CartClearDialogClickListener implements View.OnClickListener {
  final Shop_CarFrag fragment;
  private final String productIds;
  private final Dialog dialog;

  CartClearDialogClickListener(Shop_CarFrag shopCarFrag, String ids, Dialog dialog) {
    fragment = shopCarFrag;
    productIds = ids;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    HashMap<String, String> params = new HashMap<String, String>();
    // Any other view id does nothing and leaves the dialog open.
    switch (v.getId()) {
      case R.id.btn_left_dialog_ping_type:
        params.put("shoppingcartIds", productIds);
        fragment.requestWithMap(fragment.getContext(), ApiUrls.deleteCartItemsUrl, params, 2);
        dialog.dismiss();
        break;
      case R.id.btn_right_dialog_ping_type:
        dialog.dismiss();
      default:
        break;
    }
  }
}
