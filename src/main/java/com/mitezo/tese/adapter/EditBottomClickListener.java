package com.mitezo.tese.adapter;

import android.view.View;

class EditBottomClickListener implements View.OnClickListener {
		final LocationAdapter2 adapter;
		private final int position;

		EditBottomClickListener(LocationAdapter2 adapter, int position) {
			this.adapter = adapter;
			this.position = position;
		}

		@Override
		public void onClick(View v) {

			adapter.callback.onEditAddress(position);

		}
	}
