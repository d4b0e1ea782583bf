/*
 * Callback given a page view and a float position with which to transform it.
 */
package com.mitezo.tese.view;

import android.view.View;

public interface PageTransformer {
  void transformPage(View view, float position);
}
