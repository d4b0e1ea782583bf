/*
 * Describes the pager to accessibility services as a ViewPager. It is reported as scrollable only
 * with more than one page, its scroll events carry the item count and current index, and it offers
 * one-page forward and backward scroll actions. All of this is read from the pager's adapter and
 * currentItem.
 */
package com.mitezo.tese.view;

import android.os.Bundle;
import android.support.v4.view.AccessibilityDelegateCompat;
import android.support.v4.view.accessibility.AccessibilityEventCompat;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.support.v4.view.accessibility.AccessibilityRecordCompat;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Accessibility support for the ViewPager
 */

class PagerAccessibilityDelegate extends AccessibilityDelegateCompat {
  final ViewPager pager;

  PagerAccessibilityDelegate(ViewPager p) {
    pager = p;
  }

  /**
   * True only for a non-null adapter with at least two pages; with one page or none the pager
   * cannot scroll.
   */
  private boolean canScrollPages() {
    return pager.adapter != null && pager.adapter.getCount() > 1;
  }

  @Override
  public void onInitializeAccessibilityEvent(View view, AccessibilityEvent event) {
    super.onInitializeAccessibilityEvent(view, event);
    event.setClassName(ViewPager.class.getName());
    AccessibilityRecordCompat record = AccessibilityEventCompat.asRecord(event);
    record.setScrollable(canScrollPages());
    if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_SCROLLED) {
      if (pager.adapter != null) {
        record.setItemCount(pager.adapter.getCount());
        // Both indices are the current item, so the event describes a single visible page.
        record.setFromIndex(pager.currentItem);
        record.setToIndex(pager.currentItem);
      }
    }
  }

  @Override
  public void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat info) {
    super.onInitializeAccessibilityNodeInfo(view, info);
    info.setClassName(ViewPager.class.getName());
    info.setScrollable(canScrollPages());
    // Each direction is offered only if the pager can scroll that way at this moment.
    if (pager.canScrollHorizontally(1)) {
      info.addAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD);
    }
    if (pager.canScrollHorizontally(-1)) {
      info.addAction(AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD);
    }
  }

  @Override
  public boolean performAccessibilityAction(View host, int action, Bundle args) {
    // An action the base delegate handles returns true at once; otherwise only scroll forward and
    // backward are tried, and any other action returns false.
    if (super.performAccessibilityAction(host, action, args)) {
      return true;
    }
    boolean handled = false;
    switch (action) {
      case AccessibilityNodeInfo.ACTION_SCROLL_FORWARD:
        if (pager.canScrollHorizontally(1)) {
          handled = true;
          // Moves exactly one page, e.g. from item 3 to 4 going forward or to 2 going backward.
          pager.setCurrentItem(pager.currentItem + 1);
        }
        return handled;
      case AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD:
        if (pager.canScrollHorizontally(-1)) {
          handled = true;
          pager.setCurrentItem(pager.currentItem - 1);
        }
        return handled;
    }
    return handled;
  }
}
