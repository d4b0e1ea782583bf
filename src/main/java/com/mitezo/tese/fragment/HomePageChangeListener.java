/*
 * Forwards only page selection to the home fragment, mapping the pager position onto the banner
 * dots.
 */
package com.mitezo.tese.fragment;

import com.mitezo.tese.view.PageChangeListener;

public class HomePageChangeListener implements PageChangeListener
{
  final Main_HomeFrag fragment;

  public HomePageChangeListener(Main_HomeFrag fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onPageScrollStateChanged(int state)
  {
  }

  @Override
  public void onPageScrolled(int position, float percent, int offset)
  {
  }

  /**
   * The modulo wraps large positions, e.g. position 7 with 3 banners lights dot 1; bannerList must
   * not be empty.
   */
  @Override
  public void onPageSelected(int position)
  {
    // keep the indicator in step with the shown banner
    fragment.highlightDot(position % fragment.bannerList.size());
  }
}
