/*
 * Opens a sub-station page through startArea, which passes orgId and orgName as extras, and checks
 * what the page loads from the server. That covers the title and article, a goods list paged by
 * pull gestures, the server's message for an unknown id, and adding to the cart. Each pull scrolls
 * the inner view to one end and then drags the PullToRefreshScrollView 400 px.
 */
package com.mitezo.tese.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.mitezo.tese.AppTest;
import com.mitezo.tese.R;
import com.mitezo.tese.api.ApiUrls;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AtyAreaDetailTest extends AppTest {
	static Aty_AreaDetail startArea(String orgId, String orgName) {
		return start(Aty_AreaDetail.class, new Intent(RuntimeEnvironment.getApplication(), Aty_AreaDetail.class)
				.putExtra("orgId", orgId).putExtra("orgName", orgName));
	}

	/** A sub-station page shows ten goods; pull-ups append while the page has a next one, then say no more; a pull-down reloads. */
	@Test
	public void areaPagesThroughItsGoods() {
		Aty_AreaDetail area = startArea("3", "杭州站");
		assertEquals("杭州站", ((TextView) area.findViewById(R.id.tv_title_city)).getText().toString());
		assertEquals("话说杭州站", ((TextView) area.findViewById(R.id.tv_area_article_area_detail)).getText().toString());
		ListView goods = area.findViewById(R.id.mlv_goods_list);
		waitUntil(() -> goods.getAdapter().getCount() > 0);
		assertEquals(10, goods.getAdapter().getCount());
		assertEquals("西湖龙井", rowTexts(goods, R.id.tv_goods_name_goods_suggest).get(0));
		idleFor(100);
		PullToRefreshScrollView scroll = area.findViewById(R.id.area_detail_list_scrollview);
		// Scrolling far past the end leaves the inner view at its bottom, so the upward drag acts
		// as a pull-up for the next page. The first page's 10 rows grow to 12, so the second page
		// holds 2.
		scroll.getRefreshableView().scrollTo(0, 100000);
		drag(scroll, 0, -400);
		waitUntil(() -> goods.getAdapter().getCount() == 12);
		assertEquals("桂花糖", rowTexts(goods, R.id.tv_goods_name_goods_suggest).get(11));
		idleFor(100);
		scroll.getRefreshableView().scrollTo(0, 100000);
		drag(scroll, 0, -400);
		// A third pull-up finds no next page and only shows a toast.
		waitForToast("没有更多了");
		// A pull-down from the top reloads from the first page, replacing the 12 rows with 10
		// instead of appending.
		scroll.getRefreshableView().scrollTo(0, 0);
		drag(scroll, 0, 400);
		idleFor(20);
		waitUntil(() -> goods.getAdapter().getCount() == 10);
		// Position 1 is the second goods row. Its id, 12, is passed to the detail screen as
		// goods_id.
		goods.performItemClick(null, 1, 1);
		Intent next = shadowOf(area).getNextStartedActivity();
		assertEquals(Aty_GoodsDetail.class.getName(), next.getComponent().getClassName());
		assertEquals("12", next.getStringExtra("goods_id"));
	}

	/** A sub-station the server does not know shows the server's message. */
	@Test
	public void unknownAreaShowsTheServerMessage() {
		startArea("99", "无此站");
		waitForToast("没有这个分站");
	}

	/** A cart tap on a sub-station page (here one without carousel images) adds the goods; logged out it shows the server's message. */
	@Test
	public void areaPageAddsToTheCart() throws Exception {
		// With the carousel images dropped, the banner view group ends up with no children.
		server().dropBanners();
		Aty_AreaDetail area = startArea("4", "上海站");
		ListView goods = area.findViewById(R.id.mlv_goods_list);
		// Waits on laid-out child views rather than the adapter count, because the cart button is
		// tapped on the row view at index 1.
		waitUntil(() -> goods.getChildCount() == 2);
		assertEquals(0, ((ViewGroup) area.findViewById(R.id.area_detail_viewgroup)).getChildCount());
		goods.getChildAt(1).findViewById(R.id.iv_add_car_goods_suggest).performClick();
		// Logged out, the server's reply appears as a toast. After login() the same tap adds one
		// of product 32, which serverReply reads back from the cart list in a session of its own.
		waitForToast("请先登录");
		login();
		goods.getChildAt(1).findViewById(R.id.iv_add_car_goods_suggest).performClick();
		waitForDialog("成功添加购物车");
		assertTrue(serverReply(ApiUrls.cartListUrl, "type=0").contains("\"productId\":\"32\",\"productNum\":1"));
	}
}
