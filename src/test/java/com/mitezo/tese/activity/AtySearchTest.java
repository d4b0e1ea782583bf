/*
 * Robolectric tests for the search screen, started with a searchFlag extra. Each test types a
 * keyword and taps confirm. It then waits for the result list to fill and compares the row names.
 * Last, it taps a row and checks which activity the next started intent targets and which extras
 * it carries.
 */
package com.mitezo.tese.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.mitezo.tese.AppTest;
import com.mitezo.tese.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

public class AtySearchTest extends AppTest {
	/**
	 * Builds the launch intent with searchFlag. Flag 0 opens on the goods type, as the type label
	 * check in the first test shows.
	 */
	private static Aty_Search startSearch(int flag) {
		return start(Aty_Search.class, new Intent(RuntimeEnvironment.getApplication(), Aty_Search.class).putExtra("searchFlag", flag));
	}

	/** An empty keyword is not sent; a goods search lists the matches, has no next page, and a tap opens the goods. */
	@Test
	public void searchGoodsListsMatchesAndOpensOne() {
		Aty_Search search = startSearch(0);
		assertEquals("特产", ((TextView) search.findViewById(R.id.tv_type_search)).getText().toString());
		ListView results = search.findViewById(R.id.mlv_result_search);
		// A keyword of only spaces is treated as empty and is rejected with the toast checked
		// below.
		type(search, R.id.et_keyword_search, "  ");
		click(search, R.id.tv_confirm_search);
		waitForToast("请输入搜索内容");
		type(search, R.id.et_keyword_search, "茶");
		click(search, R.id.tv_confirm_search);
		waitUntil(() -> results.getAdapter().getCount() > 0);
		assertEquals(Arrays.asList("径山茶", "安吉白茶"), rowTexts(results, R.id.tv_goods_name_goods_suggest));
		// The list is allowed to settle before the scroll view is moved to its bottom. This makes
		// the upward drag that follows ask for the next page rather than a refresh.
		idleFor(100);
		PullToRefreshScrollView scroll = search.findViewById(R.id.ptrsv_search);
		scroll.getRefreshableView().scrollTo(0, 100000);
		drag(scroll, 0, -400);
		waitForToast("没有更多了");
		// Position 1 is the second row, 安吉白茶, and its goods_id is expected to be 13.
		results.performItemClick(null, 1, 1);
		Intent next = shadowOf(search).getNextStartedActivity();
		assertEquals(Aty_GoodsDetail.class.getName(), next.getComponent().getClassName());
		assertEquals("13", next.getStringExtra("goods_id"));
	}

	/** The type popup switches to sub-stations; their search lists the matches and a tap opens the station. */
	@Test
	public void searchSubStationsThroughTheTypePopup() {
		Aty_Search search = startSearch(0);
		click(search, R.id.tv_type_search);
		// The popup's sub-station button both relabels the type and dismisses the popup, as the
		// next two asserts check.
		search.typePopup.getContentView().findViewById(R.id.btn_site_search_type).performClick();
		assertEquals("分站", ((TextView) search.findViewById(R.id.tv_type_search)).getText().toString());
		assertEquals(false, search.typePopup.isShowing());
		ListView results = search.findViewById(R.id.mlv_result_search);
		type(search, R.id.et_keyword_search, "州");
		click(search, R.id.tv_confirm_search);
		waitUntil(() -> results.getAdapter().getCount() > 0);
		assertEquals(Arrays.asList("杭州站", "广州站"), rowTexts(results, R.id.tv_name_location_sel));
		// Position 0 is 杭州站, so its orgId 3 and its name are passed on as extras.
		results.performItemClick(null, 0, 0);
		Intent next = shadowOf(search).getNextStartedActivity();
		assertEquals(Aty_AreaDetail.class.getName(), next.getComponent().getClassName());
		assertEquals("3", next.getStringExtra("orgId"));
		assertEquals("杭州站", next.getStringExtra("orgName"));
	}
}
