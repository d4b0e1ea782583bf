/*
 * Handles a tap on the left list of Area_SortFrag: it marks the tapped row as selected, replaces
 * the right adapter's contents with that entry's getLeafOrg() list, and scrolls the right panel
 * back to the top.
 */
package com.mitezo.tese.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * 分类Fragment的左边列表项点击事件
 */
class AreaSortItemClickListener implements AdapterView.OnItemClickListener {

    final Area_SortFrag frag;

    AreaSortItemClickListener(Area_SortFrag area_SortFrag) {
        this.frag = area_SortFrag;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        frag.leftAdapter.setSelectedPosition(position);
        frag.rightAdapter.clearAreas();
        frag.rightAdapter.addAreas(frag.areaSorts.get(position).getLeafOrg());
        frag.rightScroll.scrollTo(0, 0);
    }
}
