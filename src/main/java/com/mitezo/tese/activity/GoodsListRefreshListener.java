/*
 * Drives pull-to-refresh on Aty_GoodsList's scroll view against the recommend endpoint. Pulling
 * down schedules a GoodsListReloadTask to run 10 ms later and reload from the start with request
 * code 2. Pulling up asks for the page after pageNumber with code 4 when hasNext is set.
 */
package com.mitezo.tese.activity;

import com.mitezo.tese.api.ApiUrls;
import com.mitezo.tese.json.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.HashMap;
import java.util.Map;

class GoodsListRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final Aty_GoodsList goodsListActivity;

    GoodsListRefreshListener(Aty_GoodsList goodsListActivity) {
        this.goodsListActivity = goodsListActivity;
    }

    @Override
    public void onPullDownToRefresh(final PullToRefreshBase refreshView) {
        goodsListActivity.refreshScrollView.postDelayed(new GoodsListReloadTask(this), 10);
        // The indicator closes at once rather than when the reload answers.
        goodsListActivity.refreshScrollView.onRefreshComplete();
    }

    @Override
    public void onPullUpToRefresh(final PullToRefreshBase refreshView) {
        goodsListActivity.refreshScrollView.onRefreshComplete();
        // With hasNext the next page is requested; without it only a toast is shown.
        if (goodsListActivity.hasNext) {
            Map<String, String> map = new HashMap<>();
            map.put("pageSize", goodsListActivity.pageSize);
            // The addition happens before the string join, so a numeric pageNumber of 1 sends "2".
            map.put("pageIndex", goodsListActivity.pageNumber + 1 + "");
            goodsListActivity.requestAsync(ApiUrls.recommendUrl, map, 4);
            goodsListActivity.refreshScrollView.onRefreshComplete();
        } else {
            ToastUtil.showToast(goodsListActivity, "没有更多了", 500);
            goodsListActivity.refreshScrollView.onRefreshComplete();
        }
    }
}
