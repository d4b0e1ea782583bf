/*
 * Checks the region and station page on the main screen. A home org row's more link opens it with
 * that region selected. The left list switches the right list of station grids. A grid cell opens
 * the station page, and the search bar opens search in station mode.
 */
package com.mitezo.tese.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.mitezo.tese.AppTest;
import com.mitezo.tese.R;
import com.mitezo.tese.activity.Aty_AreaDetail;
import com.mitezo.tese.activity.Aty_Search;
import com.mitezo.tese.activity.MainActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AreaSortTest extends AppTest {
	/** A home group's "more" opens tab 1 on that group; a left row shows its stations; a station opens its page. */
	@Test
	public void regionsListTheirStationsAndOpenOne() {
		MainActivity main = start(MainActivity.class);
		ListView orgs = main.findViewById(R.id.mlv_area_suggest);
		waitUntil(() -> orgs.getAdapter().getCount() > 0);
		// Row 1 on home is 华南. Its more link switches the tab with that region selected, so 广州站 is
		// shown before any left tap.
		orgs.getAdapter().getView(1, null, orgs).findViewById(R.id.tv_more_area_suggest).performClick();
		// The left list is looked up inside the wait, because it may not exist until the tab
		// switch is done.
		waitUntil(() -> main.findViewById(R.id.lv_area_sort_left) != null
				&& ((ListView) main.findViewById(R.id.lv_area_sort_left)).getAdapter().getCount() > 0);
		ListView left = main.findViewById(R.id.lv_area_sort_left);
		ListView right = main.findViewById(R.id.lv_area_sort_right);
		assertEquals(Arrays.asList("华东", "华南"), rowTexts(left, R.id.tv_area_area_sort));
		// The selected left row can be told apart only by its text colour, the main colour
		// resource.
		int selected = main.getResources().getColor(R.color.main);
		assertEquals(selected, ((TextView) left.getAdapter().getView(1, null, left).findViewById(R.id.tv_area_area_sort)).getCurrentTextColor());
		assertEquals(Arrays.asList("广州站"), stations(right));
		left.performItemClick(null, 0, 0);
		assertEquals(selected, ((TextView) left.getAdapter().getView(0, null, left).findViewById(R.id.tv_area_area_sort)).getCurrentTextColor());
		assertEquals(Arrays.asList("杭州站", "上海站"), stations(right));
		idleFor(100);
		GridView grid = right.getAdapter().getView(0, null, right).findViewById(R.id.mgv_city_area_sort);
		grid.getAdapter().getView(0, null, grid).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(Aty_AreaDetail.class.getName(), next.getComponent().getClassName());
		assertEquals("3", next.getStringExtra("orgId"));
		assertEquals("杭州站", next.getStringExtra("orgName"));
		main.findViewById(R.id.rl_area_search_area_sort).performClick();
		next = shadowOf(main).getNextStartedActivity();
		assertEquals(Aty_Search.class.getName(), next.getComponent().getClassName());
		// searchFlag 1 is the station search, whereas the search tests start goods search with 0.
		assertEquals(1, next.getIntExtra("searchFlag", 0));
	}

	/**
	 * Builds each right row afresh with getView and reads the test_test text of every grid cell,
	 * so rows that aren't on screen are counted too.
	 */
	private static List<String> stations(ListView right) {
		List<String> names = new ArrayList<>();
		for (int row = 0; row < right.getAdapter().getCount(); row++) {
			View view = right.getAdapter().getView(row, null, right);
			names.addAll(rowTexts((GridView) view.findViewById(R.id.mgv_city_area_sort), R.id.test_test));
		}
		return names;
	}
}
