/*
 * Holds one suggestion row's name, description, price, picture and add-to-cart views along with
 * its adapter. The constructor sets only the adapter, so every view field stays null until it is
 * assigned.
 */
package com.mitezo.tese.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class GoodsSuggestViewHolder {
		public TextView nameText;
		public TextView describeText;	
		
		public TextView priceText;	
		
		public ImageView picImage;
		
		public View addCartView;

		final GoodsSuggestListAdapter adapter;

		public GoodsSuggestViewHolder(GoodsSuggestListAdapter adapter) {
			this.adapter = adapter;
		}
		
}
