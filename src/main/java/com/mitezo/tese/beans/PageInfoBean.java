/*
 * Paging state: a page index and whether another page follows.
 */
package com.mitezo.tese.beans;

public class PageInfoBean {

    private boolean hasNext;
    private int pageIndex;

    public int getPageIndex() {
        return pageIndex;
    }

    public boolean isHasNext() {
        return hasNext;
    }

}
