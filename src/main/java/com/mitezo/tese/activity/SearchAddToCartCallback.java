/*
 * Adds one unit of a product to the cart for Aty_Search. Given a product id, it posts productId,
 * productNum "1" and type "0" to the add-to-cart endpoint.
 */
package com.mitezo.tese.activity;

import com.mitezo.tese.api.ApiUrls;
import com.mitezo.tese.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

class SearchAddToCartCallback implements StringCallback {
    final Aty_Search searchActivity;

    SearchAddToCartCallback(Aty_Search searchActivity) {
        this.searchActivity = searchActivity;
    }

    @Override
    public void onString(final String id) {
        Map<String, String> map = new HashMap<>();
        map.put("productId", id);
        map.put("productNum", "1");
        map.put("type", "0");
        // Request code 3 tags this call, as in the other add-to-cart callbacks.
        searchActivity.requestWithMap(searchActivity, ApiUrls.addToCartUrl, map, 3);
    }
}
