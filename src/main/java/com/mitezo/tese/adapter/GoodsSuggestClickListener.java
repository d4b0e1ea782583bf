/*
 * Click handler that forwards the goods id captured at construction to the adapter's cartListener
 * through onString, so each row reports its own item.
 */
package com.mitezo.tese.adapter;

import android.view.View;

class GoodsSuggestClickListener implements View.OnClickListener {
	final GoodsSuggestListAdapter adapter;
	private final String goodsId;

	GoodsSuggestClickListener(GoodsSuggestListAdapter adapter, String goodsId) {
		this.adapter = adapter;
		this.goodsId = goodsId;
	}

	@Override
	public void onClick(View v) {

		adapter.cartListener.onString(goodsId);
	}
}
