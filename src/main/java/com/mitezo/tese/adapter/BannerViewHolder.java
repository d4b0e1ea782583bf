/*
 * Holds the single ImageView that forms one banner page.
 */
package com.mitezo.tese.adapter;

import android.widget.ImageView;

class BannerViewHolder {
	ImageView imageView;
}
