/*
 * Adds one unit of a home-screen product to the cart: it records the product id on the fragment,
 * then sends the add-to-cart request with request code 10.
 */
package com.mitezo.tese.fragment;

import com.mitezo.tese.api.ApiUrls;
import com.mitezo.tese.callback.StringCallback;

import java.util.HashMap;

class HomeAddToCartListener implements StringCallback {
  final Main_HomeFrag fragment;

  HomeAddToCartListener(Main_HomeFrag homeFrag) {
    fragment = homeFrag;
  }

  @Override
  public void onString(String productID) {
    HashMap<String, String> params = new HashMap<String, String>();
    params.put("productId", productID);
    params.put("productNum", "1");
    params.put("type", "0");
    fragment.selectedProductId = productID;
    fragment.requestWithMap(fragment.getActivity(), ApiUrls.addToCartUrl, params, 10);
  }
}
