package com.mitezo.tese.view;

import android.os.Bundle;
import android.support.v4.view.a.al;
import android.support.v4.view.a.g;
import android.support.v4.view.a_2;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Accessibility support for the ViewPager
 */

class PagerAccessibilityDelegate extends a_2 {
  final ViewPager pager;

  PagerAccessibilityDelegate(ViewPager p) {
    pager = p;
  }

  /**
   * Scrolling is offered only with an adapter of more than one page. Zero or one page leaves
   * nothing to scroll to.
   */
  private boolean canScrollPages() {
    return pager.adapter != null && pager.adapter.getCount() > 1;
  }

  @Override
  public void d(View view, AccessibilityEvent event) {
    super.d(view, event);
    event.setClassName(ViewPager.class.getName());
    al mget = al.a();
    mget.a(canScrollPages());
    // Counts and current item are attached only to scroll events, and only while an adapter
    // exists.
    if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_SCROLLED) {
      if (pager.adapter != null) {
        mget.a(pager.adapter.getCount());
        mget.b(pager.currentItem);
        mget.c(pager.currentItem);
      }
    }
  }

  @Override
  public void a(View view, g info) {
    super.a(view, info);
    info.b(ViewPager.class.getName());
    info.i(canScrollPages());
    // Forward and backward are offered separately, so an edge page offers only the direction it
    // can move.
    if (pager.canScrollHorizontally(1)) {
      info.a(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD);
    }
    if (pager.canScrollHorizontally(-1)) {
      info.a(AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD);
    }
  }

  @Override
  public boolean a(View host, int action, Bundle args) {
    // Actions the base delegate handles come first.
    if (super.a(host, action, args)) {
      return true;
    }
    boolean mget = false;
    switch (action) {
      // Moves one page only if the pager can scroll that way. Otherwise false reports the action
      // as unhandled.
      case AccessibilityNodeInfo.ACTION_SCROLL_FORWARD:
        if (pager.canScrollHorizontally(1)) {
          mget = true;
          pager.setCurrentItem(pager.currentItem + 1);
        }
        return mget;
      case AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD:
        if (pager.canScrollHorizontally(-1)) {
          mget = true;
          pager.setCurrentItem(pager.currentItem - 1);
        }
        return mget;
    }
    return mget;
  }
}
