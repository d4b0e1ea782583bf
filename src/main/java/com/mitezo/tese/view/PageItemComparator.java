/*
 * Orders PageItemInfo entries by ascending position by subtracting the two positions.
 */
package com.mitezo.tese.view;

import java.util.Comparator;

class PageItemComparator implements Comparator<PageItemInfo> {

    @Override
    public int compare(PageItemInfo lhs, PageItemInfo rhs) {
        return lhs.position - rhs.position;
    }

}
