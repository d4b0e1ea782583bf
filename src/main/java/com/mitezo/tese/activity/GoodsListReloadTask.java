/*
 * Reloads the first page of Aty_GoodsList by sending only pageSize to the recommend endpoint with
 * request code 2. It reaches the activity through the GoodsListRefreshListener that scheduled it.
 */
package com.mitezo.tese.activity;

import com.mitezo.tese.api.ApiUrls;

import java.util.HashMap;
import java.util.Map;

class GoodsListReloadTask implements Runnable {
    final GoodsListRefreshListener listener;

    GoodsListReloadTask(GoodsListRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Map<String, String> map = new HashMap<>();
        map.put("pageSize", listener.goodsListActivity.pageSize);
        listener.goodsListActivity.requestAsync(ApiUrls.recommendUrl, map, 2);
    }
}
