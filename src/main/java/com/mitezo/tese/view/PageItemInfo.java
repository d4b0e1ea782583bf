package com.mitezo.tese.view;

/**
 * ViewPager's miscellaneous data
 */

class PageItemInfo {
    /**
     * Sorted by position through PageItemComparator.
     */
    Object object;

    //current page serial id
    int position;

    boolean scrolling;

    float offset;
    float widthFactor;
}
