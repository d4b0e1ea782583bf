/*
 * Reloads the first page of an org's content. It posts the activity's pageSize and the orgId from
 * its launch intent, and it reaches Aty_AreaDetail through the listener that scheduled it.
 */
package com.mitezo.tese.activity;

import com.mitezo.tese.api.ApiUrls;

import java.util.HashMap;
import java.util.Map;

class AreaDetailDelayedReloadTask implements Runnable {
    final AreaDetailRefreshListener listener;

    AreaDetailDelayedReloadTask(AreaDetailRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Map<String, String> map = new HashMap<>();
        map.put("pageSize", listener.areaDetailActivity.pageSize);
        map.put("orgId", listener.areaDetailActivity.getIntent().getStringExtra("orgId"));
        // No pageIndex is sent here, and code 10 differs from the next-page request's 11.
        listener.areaDetailActivity.requestAsync(ApiUrls.orgContentUrl, map, 10);
    }
}
