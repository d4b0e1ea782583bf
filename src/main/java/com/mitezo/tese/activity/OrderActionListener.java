package com.mitezo.tese.activity;

import android.content.Intent;

import com.mitezo.tese.api.ApiUrls;
import com.mitezo.tese.callback.PositionListener;

import java.util.HashMap;

// 订单列表监听
class OrderActionListener implements PositionListener {

	/**
	 * Each callback's position indexes orderActivity.orders and must be inside that list.
	 */
	final Aty_OrderMag orderActivity;

	OrderActionListener(Aty_OrderMag orderActivity) {
		super();
		this.orderActivity = orderActivity;
	}

	// 立即支付
	@Override
	public void onSelect(int position) {
		Intent intent = new Intent();
		intent.setClass(this.orderActivity, Aty_SelectPay.class);
		intent.putExtra("orderIds",
				this.orderActivity.orders.get(position).getId());
		// Opens the pay screen with this order's id under "orderIds"; the result returns with
		// request code 101.
		this.orderActivity.startActivityForResult(intent, 101);
	}

	// 删除订单
	@Override
	public void onChange(int position) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("orderId", this.orderActivity.orders.get(position).getId());
		// Delete request for this order, tagged 2.
		this.orderActivity.requestWithMap(this.orderActivity,
				ApiUrls.deleteOrderUrl, map, 2);
	}

	// 订单详情
	@Override
	public void onDelete(int position) {
		this.orderActivity.openOrderDetail(position);
	}

	@Override
	public void onMove(int position) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("orderId", this.orderActivity.orders.get(position).getId());
		// Same URL as onChange but tagged 12, so onResponse handles the reply on its own path.
		this.orderActivity.requestWithMap(this.orderActivity,
				ApiUrls.deleteOrderUrl, map, 12);
	}

	@Override
	public void onRefresh(int position) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("orderId", this.orderActivity.orders.get(position).getId());
		// Completes the order; the reply is tagged 13.
		this.orderActivity.requestWithMap(this.orderActivity,
				ApiUrls.completeOrderUrl, map, 13);
	}
}
