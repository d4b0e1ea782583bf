/*
 * Click handler bound to one row position; on click it takes the location at that position in the
 * adapter's list and passes its id to the callback's onDeleteAddress.
 */
package com.mitezo.tese.adapter;

import android.view.View;

class DeleteLocationClickListener implements View.OnClickListener {
		final ReceiveLocationAdapter adapter;
		private final int position;

		DeleteLocationClickListener(ReceiveLocationAdapter adapter, int position) {
			this.adapter = adapter;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// The list is read at click time, so if it has changed, this uses whatever item now
			// sits at the index.
			adapter.callback.onDeleteAddress(adapter.locations.get(position).getId());
		}
	}
