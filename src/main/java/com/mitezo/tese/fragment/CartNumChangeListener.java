/*
 * Turns each plus or minus step of a quantity control into an add-to-cart request of 1 or -1 units
 * for that product, sent through the fragment with request code 2; typed quantities are ignored.
 */
package com.mitezo.tese.fragment;

import com.mitezo.tese.api.ApiUrls;
import com.mitezo.tese.view.NumControlListener;

import java.util.HashMap;

class CartNumChangeListener implements NumControlListener {
  final Shop_CarFrag fragment;

  CartNumChangeListener(Shop_CarFrag shopCarFrag) {
    fragment = shopCarFrag;
  }

  @Override
  public void onNumTyped(String numText) {}

  @Override
  public void onNumChanged(String productID, boolean added) {
    HashMap<String, String> params = new HashMap<String, String>();
    params.put("productId", productID);
    params.put("productNum", added ? "1" : "-1");
    params.put("type", "0");
    fragment.requestWithMap(fragment.getActivity(), ApiUrls.addToCartUrl, params, 2);
  }
}
