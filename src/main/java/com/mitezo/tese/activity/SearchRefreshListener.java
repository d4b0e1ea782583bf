/*
 * Loads further search results for Aty_Search on pull-up; pull-down does nothing. When hasNext is
 * set, it repeats the keyword search for the page after pageIndex, 15 results per page. Otherwise
 * it shows a no-more toast.
 */
package com.mitezo.tese.activity;

import com.mitezo.tese.api.ApiUrls;
import com.mitezo.tese.json.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.HashMap;
import java.util.Map;

class SearchRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final Aty_Search searchActivity;

    SearchRefreshListener(Aty_Search searchActivity) {
        this.searchActivity = searchActivity;
    }

    @Override
    public void onPullDownToRefresh(final PullToRefreshBase refreshView) {

    }

    @Override
    public void onPullUpToRefresh(final PullToRefreshBase refreshView) {
        searchActivity.refreshScrollView.onRefreshComplete();
        if (searchActivity.hasNext) {
            Map<String, String> map = new HashMap<>();
            map.put("searchKey", searchActivity.keyword);
            map.put("pageSize", "15");
            // The addition runs before the string join, so a numeric pageIndex of 3 sends "4".
            map.put("pageIndex", searchActivity.pageIndex + 1 + "");

            // keywordType 0 goes to the product search with code 4; any other value goes to the
            // org search with code 5.
            if (searchActivity.keywordType == 0) {//查询的是特产
                searchActivity.requestAsync(ApiUrls.searchProductUrl, map, 4);
            } else {
                searchActivity.requestAsync(ApiUrls.searchOrgUrl, map, 5);
            }
            searchActivity.refreshScrollView.onRefreshComplete();
        } else {
            ToastUtil.showToast(searchActivity, "没有更多了", 500);
            searchActivity.refreshScrollView.onRefreshComplete();
        }
    }
}
