/*
 * Click handler tied to a row position; on click it reads the location at that index from the
 * adapter's list and sends its id to the callback's onSetDefaultAddress.
 */
package com.mitezo.tese.adapter;

import android.view.View;

class SetDefaultClickListener implements View.OnClickListener {
		final ReceiveLocationAdapter adapter;
		private final int position;

		SetDefaultClickListener(ReceiveLocationAdapter adapter, int position) {
			this.adapter = adapter;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			
			adapter.callback.onSetDefaultAddress(adapter.locations.get(position).getId());
		}
	}
