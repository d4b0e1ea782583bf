/*
 * Handles pull gestures on Aty_OrderMag's refresh view. Pull-down posts a RefreshOrdersTask 10 ms
 * later to reload the first page; pull-up requests the next page (tag 5) only while hasNext says
 * more pages exist.
 */
package com.mitezo.tese.activity;

import com.mitezo.tese.api.ApiUrls;
import com.mitezo.tese.json.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.HashMap;

class OrderRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

	final Aty_OrderMag orderActivity;

	OrderRefreshListener(Aty_OrderMag orderActivity) {
		super();
		this.orderActivity = orderActivity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		this.orderActivity.refreshScrollView.postDelayed(new RefreshOrdersTask(this),
				10);
		// The spinner is ended at once; the reload's reply arrives later in onResponse.
		this.orderActivity.refreshScrollView.onRefreshComplete();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		if (this.orderActivity.hasNext) {
			HashMap<String, String> map = new HashMap<String, String>();
			// statusFlag above 10 adds a status filter: 12 sends status 1. A value of 10 or below
			// sends no filter.
			if (this.orderActivity.statusFlag > 10) {
				map.put("status", (this.orderActivity.statusFlag - 11) + "");
			}
			map.put("pageSize", 5 + "");
			// Pages hold 5 orders each; the requested page is pageIndex + 1, and pageIndex itself
			// is not changed here.
			map.put("pageIndex", (this.orderActivity.pageIndex + 1) + "");

			this.orderActivity.requestWithMap(this.orderActivity, ApiUrls.orderListUrl,
					map, 5);

			// 返回结果在 onResponse函数中处理
			this.orderActivity.refreshScrollView.onRefreshComplete();
		} else {
			this.orderActivity.refreshScrollView.onRefreshComplete();
			ToastUtil.showToast(this.orderActivity, "没有更多了", 500);
		}
	}
}
