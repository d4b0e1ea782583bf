/*
 * Click handler holding a row position fixed at construction; each click forwards that position
 * unchanged to the adapter callback's onEditAddress.
 */
package com.mitezo.tese.adapter;

import android.view.View;

class EditLocationClickListener implements View.OnClickListener {
	final ReceiveLocationAdapter adapter;
	private final int position;

	EditLocationClickListener(ReceiveLocationAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {

		adapter.callback.onEditAddress(position);

	}
}
