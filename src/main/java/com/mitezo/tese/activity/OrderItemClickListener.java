package com.mitezo.tese.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * A row tap opens the order detail for that position, like onOpenDetail in OrderActionListener.
 */
class OrderItemClickListener implements AdapterView.OnItemClickListener {
	/*
	 * item点击事件 回调
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		this.orderActivity.openOrderDetail(position);
	}

	final Aty_OrderMag orderActivity;

	OrderItemClickListener(Aty_OrderMag orderActivity) {
		super();
		this.orderActivity = orderActivity;
	}
}
