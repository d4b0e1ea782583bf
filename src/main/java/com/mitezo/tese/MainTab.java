package com.mitezo.tese;

import com.mitezo.tese.fragment.Area_SortFrag;
import com.mitezo.tese.fragment.Main_HomeFrag;
import com.mitezo.tese.fragment.My_PageFrag;
import com.mitezo.tese.fragment.Shop_CarFrag;

/**
 * The bottom tabs of MainActivity in display order: MainActivity switches to index 1 for the
 * area list and to index 2 for the cart.
 */
public enum MainTab {

	HOME(R.string.tab_home, R.drawable.tab_icon, Main_HomeFrag.class),

	AREA_SORT(R.string.tab_area_sort, R.drawable.tab_icon, Area_SortFrag.class),

	SHOP_CAR(R.string.tab_shop_car, R.drawable.tab_icon, Shop_CarFrag.class),

	MY_PAGE(R.string.tab_my_page, R.drawable.tab_icon, My_PageFrag.class);

	private final int resName;
	private final int resIcon;
	private final Class<?> clz;

	MainTab(int resName, int resIcon, Class<?> clz) {
		this.resName = resName;
		this.resIcon = resIcon;
		this.clz = clz;
	}

	public int getResName() {
		return resName;
	}

	public int getResIcon() {
		return resIcon;
	}

	public Class<?> getClz() {
		return clz;
	}
}
