package com.mitezo.tese.view;

/**
 * Listener to respond to ViewPager's page changing
 */

public interface PageChangeListener {
  void onPageSelected(int position);

  void onPageScrolled(int position, float positionOffset, int offsetPixels);

  void onPageScrollStateChanged(int state);
}
