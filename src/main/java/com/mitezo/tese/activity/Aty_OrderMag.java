/*
 * Lists the user's orders for one status and pages through them, using the screen's network base
 * class to send requests and receive replies. onCreate reads the status flag before initViews,
 * because the title and the adapter both depend on it. The orders list and checkedMap are shared
 * with OrderManageAdapter. The helper listeners are built with this activity and use its
 * package-private fields: orders, statusFlag, hasNext, pageIndex and refreshScrollView. Each
 * successful order action, and each return from login or payment, sends the first-page request
 * again.
 */
package com.mitezo.tese.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mitezo.tese.ActivityStack;
import com.mitezo.tese.NetActivity;
import com.mitezo.tese.R;
import com.mitezo.tese.adapter.OrderManageAdapter;
import com.mitezo.tese.beans.AryNetResultBean;
import com.mitezo.tese.beans.ObjNetResultBean;
import com.mitezo.tese.beans.OrderBean;
import com.mitezo.tese.json.DialogHelper;
import com.mitezo.tese.json.JsonParser;
import com.mitezo.tese.json.ToastUtil;
import com.mitezo.tese.view.MyListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * My orders. The "flag" extra picks the list: 10 all, 11 待付款, 12 待发货, 13 待收货 (status
 * flag - 11). Tag 4 loads the first page (RefreshOrdersTask), tag 5 the next one; tags 2 (cancel),
 * 12 (delete) and 13 (confirm receipt) come from OrderActionListener and reload the list.
 */
public class Aty_OrderMag extends NetActivity {

	/**
	 * Indexed by statusFlag - 10, so the flag must be in 10..13. For example, flag 12 gives
	 * TITLES[2], "待发货".
	 */
	private static final String[] TITLES = { "全部订单", "待付款", "待发货", "待收货" };

	private View backView;
	private TextView titleView;
	private MyListView orderListView;
	private OrderManageAdapter adapter;
	private OrderRefreshListener refreshListener;

	List<OrderBean> orders;
	private HashMap<Integer, Boolean> checkedMap;
	/**
	 * Defaults to the full list. onCreate replaces it with the "flag" extra before initViews reads
	 * it.
	 */
	int statusFlag = 10;
	/**
	 * hasNext and pageIndex hold the last page info the server returned. They change only when a
	 * reply carries a page object.
	 */
	boolean hasNext = false;
	int pageIndex = 1;
	PullToRefreshScrollView refreshScrollView;

	private void initViews() {
		backView = findViewById(R.id.tv_left_arrow_main);
		backView.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.tv_title_main);
		titleView.setText(TITLES[statusFlag - 10]);

		// openOrderDetail takes its row positions from this list, and this is the list the adapter
		// is given.
		orders = new ArrayList<OrderBean>();
		checkedMap = new HashMap<Integer, Boolean>();
		adapter = new OrderManageAdapter(this, orders, checkedMap,
				new OrderActionListener(this), statusFlag);
		orderListView = (MyListView) findViewById(R.id.mlv_order_mag);
		orderListView.setAdapter(adapter);
		orderListView.setOnItemClickListener(new OrderItemClickListener(this));

		refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.ptrsv_order_mag);
		// This must be assigned before loadOrders, because RefreshOrdersTask is built from it.
		refreshListener = new OrderRefreshListener(this);
		refreshScrollView.setOnRefreshListener(refreshListener);
		loadOrders();
	}

	/**
	 * The first page, with the same parameters and tag as a pull-down.
	 */
	private void loadOrders() {
		new RefreshOrdersTask(refreshListener).run();
	}

	void openOrderDetail(int position) {
		Intent intent = new Intent();
		intent.setClass(this, Aty_OrderDetail.class);
		intent.putExtra("orderId", orders.get(position).getId());
		startActivity(intent);
	}

	@Override
	public void onResponse(String response, int tag) {
		if (tag == 4 || tag == 5) {
			AryNetResultBean bean = JsonParser.parseArrayResult(response);
			if (bean == null) {
				ToastUtil.showToast(this, "获取数据失败,请检查网络重试", 500);
			} else if (bean.getStatusCode() == 200) {
				// When a reply has no page object, hasNext and pageIndex keep their earlier
				// values.
				if (bean.getPage() != null) {
					hasNext = bean.getPage().isHasNext();
					pageIndex = bean.getPage().getPageIndex();
				}
				// Tag 4 replaces the list, tag 5 appends the next page.
				if (tag == 4) {
					adapter.clear();
				}
				if (bean.getData() != null) {
					adapter.addAll(JsonParser.parseOrderList(bean.getData().toString()));
				} else {
					// When a tag-4 reply has no data, it still goes through addAll with an empty
					// list after the clear.
					adapter.addAll(new ArrayList<OrderBean>());
				}
			} else if (bean.getStatusCode() == 300) {
				// Request code 15 matches onActivityResult, which reloads the list when login
				// returns 201.
				DialogHelper.showLoginPrompt(this, 15);
			} else {
				ToastUtil.showToast(this, bean.getMessage(), 500);
			}
		} else if (tag == 2 || tag == 12 || tag == 13) {
			ObjNetResultBean bean = JsonParser.parseObjResult(response);
			if (bean == null) {
				ToastUtil.showToast(this, "获取数据失败,请检查网络重试", 500);
			} else if (bean.getStatusCode() == 200) {
				if (tag == 2) {
					ToastUtil.showToast(this, "取消订单成功", 500);
				} else if (tag == 12) {
					ToastUtil.showToast(this, "删除订单成功", 500);
				} else {
					ToastUtil.showToast(this, "完成收货", 500);
				}
				// Every successful cancel, delete or receipt confirmation reloads the first page.
				// It does not edit the row in place.
				loadOrders();
			} else if (bean.getStatusCode() == 300) {
				DialogHelper.showLoginPrompt(this, 15);
			} else {
				ToastUtil.showToast(this, bean.getMessage(), 500);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// After a login (15/201) or a return from the pay screen (101), the list is fetched again.
		if ((requestCode == 15 && resultCode == 201) || requestCode == 101) {
			loadOrders();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The activity is registered in the shared ActivityStack before its layout is set.
		ActivityStack.getInstance().push(this);
		setContentView(R.layout.aty_order_mag);
		statusFlag = getIntent().getIntExtra("flag", 10);
		initViews();
	}

	@Override
	public void onclick(View v) {
		// Only the back arrow is handled here; other clicks are ignored.
		if (v == backView) {
			finish();
		}
	}
}
