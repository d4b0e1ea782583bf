/*
 * Click handler that opens Aty_AddLocation from the adapter's context with isFixOrAdd set to true;
 * it adds no "LocBean" extra and does not start the activity for a result.
 */
package com.mitezo.tese.adapter;

import android.content.Intent;
import android.view.View;

import com.mitezo.tese.activity.Aty_AddLocation;

class AddLocationClickListener implements View.OnClickListener {
		final ReceiveLocationAdapter adapter;

		AddLocationClickListener(ReceiveLocationAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(adapter.context, Aty_AddLocation.class);
			intent.putExtra("isFixOrAdd", true);
			adapter.context.startActivity(intent);
			
		}
	}
