/*
 * Relays adapter data changes and invalidations alike to the pager's dataSetChanged, so both are
 * handled the same way.
 */
package com.mitezo.tese.view;

import android.database.DataSetObserver;

class PagerDataObserver extends DataSetObserver {
  final ViewPager pager;

  PagerDataObserver(ViewPager viewPager) {
    pager = viewPager;
  }

  @Override
  public void onChanged() {
    pager.dataSetChanged();
  }

  @Override
  public void onInvalidated() {
    pager.dataSetChanged();
  }
}
