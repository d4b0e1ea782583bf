/*
 * On pull-down, reloads Aty_FareDetail's data by posting the orderNo from the activity's launch
 * intent to the express lookup endpoint with request code 0. Pull-up does nothing.
 */
package com.mitezo.tese.activity;

import com.mitezo.tese.api.ApiUrls;
import com.mitezo.tese.json.Logger;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.HashMap;
import java.util.Map;

class FareDetailRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final Aty_FareDetail fareDetailActivity;

    FareDetailRefreshListener(Aty_FareDetail fareDetailActivity) {
        this.fareDetailActivity = fareDetailActivity;
    }

    @Override
    public void onPullDownToRefresh(final PullToRefreshBase refreshView) {
        // The indicator closes before the request is sent, so it does not wait for the response.
        fareDetailActivity.refreshScrollView.onRefreshComplete();
        Map<String, String> params = new HashMap<>();
        params.put("orderNo", fareDetailActivity.getIntent().getStringExtra("orderNo"));
        Logger.log(fareDetailActivity.getIntent().getStringExtra("orderNo"));
        fareDetailActivity.requestWithMap(fareDetailActivity, ApiUrls.expressLookUrl, params, 0);
    }

    @Override
    public void onPullUpToRefresh(final PullToRefreshBase refreshView) {

    }
}
