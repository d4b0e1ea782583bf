/*
 * Ends a pager scroll by marking it idle and then repopulating its pages.
 */
package com.mitezo.tese.view;

class EndScrollRunnable implements Runnable {
  final ViewPager pager;

  EndScrollRunnable(ViewPager viewPager) {
    pager = viewPager;
  }

  @Override
  public void run() {
    pager.setScrollState(ViewPager.SCROLL_STATE_IDLE);
    pager.populate();
  }
}
