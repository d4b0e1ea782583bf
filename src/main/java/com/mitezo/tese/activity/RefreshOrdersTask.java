/*
 * Requests the first page of the order list, 5 per page and with no pageIndex, filtered by
 * statusFlag - 11 when statusFlag exceeds 10, and tags the request 4.
 */
package com.mitezo.tese.activity;

import com.mitezo.tese.api.ApiUrls;

import java.util.HashMap;

class RefreshOrdersTask implements Runnable {
	@Override
	public void run() {
		HashMap<String, String> map = new HashMap<String, String>();
		if (this.listener.orderActivity.statusFlag > 10) {
			map.put("status", (this.listener.orderActivity.statusFlag - 11) + "");
		}
		map.put("pageSize", 5 + "");
		this.listener.orderActivity.requestWithMap(this.listener.orderActivity,
				ApiUrls.orderListUrl, map, 4);
	}

	final OrderRefreshListener listener;

	RefreshOrdersTask(OrderRefreshListener listener) {
		super();
		this.listener = listener;
	}
}
