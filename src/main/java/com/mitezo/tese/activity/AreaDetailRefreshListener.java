/*
 * Drives pull-to-refresh on Aty_AreaDetail's scroll view. Pulling down schedules an
 * AreaDetailDelayedReloadTask to run 10 ms later and reload the first page. Pulling up requests
 * the next page for the same orgId when hasNext is set; otherwise it shows a no-more toast.
 */
package com.mitezo.tese.activity;

import com.mitezo.tese.api.ApiUrls;
import com.mitezo.tese.json.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.HashMap;
import java.util.Map;

class AreaDetailRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final Aty_AreaDetail areaDetailActivity;

    AreaDetailRefreshListener(Aty_AreaDetail areaDetailActivity) {
        this.areaDetailActivity = areaDetailActivity;
    }

    @Override
    public void onPullDownToRefresh(final PullToRefreshBase refreshView) {
        // The refresh indicator closes right after the reload is scheduled, without waiting for
        // the response.
        areaDetailActivity.refreshScrollView.postDelayed(new AreaDetailDelayedReloadTask(this), 10);
        areaDetailActivity.refreshScrollView.onRefreshComplete();
    }

    @Override
    public void onPullUpToRefresh(final PullToRefreshBase refreshView) {
        areaDetailActivity.refreshScrollView.onRefreshComplete();
        if (areaDetailActivity.hasNext) {
            Map<String, String> map = new HashMap<>();
            map.put("pageSize", areaDetailActivity.pageSize);
            map.put("orgId", areaDetailActivity.getIntent().getStringExtra("orgId"));
            // The addition runs before the string concatenation, so a numeric pageIndex of 2 sends
            // "3".
            map.put("pageIndex", areaDetailActivity.pageIndex + 1 + "");
            areaDetailActivity.requestAsync(ApiUrls.orgContentUrl, map, 11);
            areaDetailActivity.refreshScrollView.onRefreshComplete();
        } else {
            ToastUtil.showToast(areaDetailActivity, "没有更多了", 500);
            areaDetailActivity.refreshScrollView.onRefreshComplete();
        }
    }
}
