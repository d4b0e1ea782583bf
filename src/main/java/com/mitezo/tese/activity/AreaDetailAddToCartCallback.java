/*
 * Adds one unit of a product to the cart for Aty_AreaDetail. Given a product id, it posts
 * productId, productNum "1" and type "0" to the add-to-cart endpoint.
 */
package com.mitezo.tese.activity;

import com.mitezo.tese.api.ApiUrls;
import com.mitezo.tese.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

class AreaDetailAddToCartCallback implements StringCallback {
    final Aty_AreaDetail areaDetailActivity;

    AreaDetailAddToCartCallback(Aty_AreaDetail areaDetailActivity) {
        this.areaDetailActivity = areaDetailActivity;
    }

    @Override
    public void onString(final String id) {
        Map<String, String> map = new HashMap<>();
        map.put("productId", id);
        map.put("productNum", "1");
        map.put("type", "0");
        // Request code 3 tags this call, as in the other add-to-cart callbacks.
        areaDetailActivity.requestWithMap(areaDetailActivity, ApiUrls.addToCartUrl, map, 3);
    }
}
