/*
 * Click handler that passes the row position stored at construction, not an id, to the adapter
 * callback's onEditAddress.
 */
package com.mitezo.tese.adapter;

import android.view.View;

class EditBottomClickListener implements View.OnClickListener {
		final ReceiveLocationAdapter adapter;
		private final int position;

		EditBottomClickListener(ReceiveLocationAdapter adapter, int position) {
			this.adapter = adapter;
			this.position = position;
		}

		@Override
		public void onClick(View v) {

			adapter.callback.onEditAddress(position);

		}
	}
