/*
 * Turns order-row actions in the Aty_OrderMag list into calls on that activity. Each method looks
 * up the order at the given position in orderActivity.orders, then either starts Aty_SelectPay
 * (request code 101) or sends the order id as "orderId" to the server: cancel is tagged 2, delete
 * 12 and receipt 13. Opening the details is left to openOrderDetail.
 */
package com.mitezo.tese.activity;

import android.content.Intent;

import com.mitezo.tese.api.ApiUrls;
import com.mitezo.tese.callback.PositionListener;

import java.util.HashMap;

// 订单列表监听
class OrderActionListener implements PositionListener {

	final Aty_OrderMag orderActivity;

	OrderActionListener(Aty_OrderMag orderActivity) {
		super();
		this.orderActivity = orderActivity;
	}

	// 立即支付
	@Override
	public void onPay(int position) {
		Intent intent = new Intent();
		intent.setClass(this.orderActivity, Aty_SelectPay.class);
		// position indexes orders directly, so it must lie within that list's range.
		intent.putExtra("orderIds",
				this.orderActivity.orders.get(position).getId());
		this.orderActivity.startActivityForResult(intent, 101);
	}

	// 取消订单
	@Override
	public void onCancel(int position) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("orderId", this.orderActivity.orders.get(position).getId());
		// Cancel request for this order, tagged 2.
		this.orderActivity.requestWithMap(this.orderActivity,
				ApiUrls.deleteOrderUrl, map, 2);
	}

	// 订单详情
	@Override
	public void onOpenDetail(int position) {
		this.orderActivity.openOrderDetail(position);
	}

	// 删除订单
	@Override
	public void onDelete(int position) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("orderId", this.orderActivity.orders.get(position).getId());
		// Same URL as onCancel but tagged 12, so onResponse handles the reply on its own path.
		this.orderActivity.requestWithMap(this.orderActivity,
				ApiUrls.deleteOrderUrl, map, 12);
	}

	@Override
	public void onReceive(int position) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("orderId", this.orderActivity.orders.get(position).getId());
		// Receipt confirmation uses its own URL, tagged 13.
		this.orderActivity.requestWithMap(this.orderActivity,
				ApiUrls.completeOrderUrl, map, 13);
	}
}
