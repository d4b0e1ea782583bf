/*
 * Callback receiving the old and new PageWidthAdapter when a pager's adapter changes.
 */
package com.mitezo.tese.view;

import com.mitezo.tese.adapter.PageWidthAdapter;

interface OnAdapterChangedListener {
  void onAdapterChanged(PageWidthAdapter oldAdapter, PageWidthAdapter newAdapter);
}
