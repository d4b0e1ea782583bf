/*
 * Drives the goods-list screen under Robolectric and checks the first page of rows, the intents
 * started by row taps, paging by pull gestures and the add-to-cart flow. Each test starts the
 * activity with start, then waits for the list adapter to fill before asserting, because rows
 * arrive asynchronously. FIRST_PAGE is the expected order of the ten first-page names, and the
 * paging test extends it with the second page. Server state is read back through serverReply to
 * confirm what a tap changed.
 */
package com.mitezo.tese.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.mitezo.tese.AppTest;
import com.mitezo.tese.R;
import com.mitezo.tese.api.ApiUrls;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AtyGoodsListTest extends AppTest {
	/**
	 * Expected names of the ten first-page rows in display order; the paging test copies this list
	 * and appends the six second-page names, so both depend on a page size of ten.
	 */
	private static final List<String> FIRST_PAGE = Arrays.asList("大白兔奶糖", "杭白菊", "五香豆", "安吉白茶", "定胜糕",
			"西湖龙井", "西湖藕粉", "广式月饼", "广式腊肠", "天堂伞");

	/** The full list shows the first page of recommendations; a row opens its goods detail. */
	@Test
	public void listShowsTheFirstPageAndOpensTheTappedGoods() {
		Aty_GoodsList list = start(Aty_GoodsList.class);
		assertEquals("推荐", ((TextView) list.findViewById(R.id.tv_title_city)).getText().toString());
		ListView goods = list.findViewById(R.id.mlv_goods_list);
		waitUntil(() -> goods.getAdapter().getCount() > 0);
		assertEquals(FIRST_PAGE, rowTexts(goods, R.id.tv_goods_name_goods_suggest));
		// Position 5 is the sixth row, 西湖龙井, and its intent must carry goods_id 11, so goods ids
		// do not follow row positions.
		goods.performItemClick(null, 5, 5);
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals(Aty_GoodsDetail.class.getName(), next.getComponent().getClassName());
		assertEquals("11", next.getStringExtra("goods_id"));
	}

	/** A pull-up appends the next page until the last, whose pull-up says there is no more; a pull-down reloads the first page. */
	@Test
	public void pullUpAppendsTheNextPageAndPullDownReloads() {
		Aty_GoodsList list = start(Aty_GoodsList.class);
		ListView goods = list.findViewById(R.id.mlv_goods_list);
		waitUntil(() -> goods.getAdapter().getCount() > 0);
		// Lets pending callbacks settle before the gesture, so the scroll below measures the fully
		// built content.
		idleFor(100);
		PullToRefreshScrollView scroll = list.findViewById(R.id.goods_list_scrollview);
		// Scrolling far past the end leaves the scroll view clamped at its bottom, and the
		// negative vertical drag is then read as a pull-up.
		scroll.getRefreshableView().scrollTo(0, 100000);
		drag(scroll, 0, -400);
		// The ten first-page rows plus six from the second page give 16.
		waitUntil(() -> goods.getAdapter().getCount() == 16);
		List<String> bothPages = new ArrayList<>(FIRST_PAGE);
		bothPages.addAll(Arrays.asList("径山茶", "张小泉剪刀", "东坡肉", "天目笋干", "桂花糖", "丝绸围巾"));
		assertEquals(bothPages, rowTexts(goods, R.id.tv_goods_name_goods_suggest));
		// Position 12 is the third row of the second page, 东坡肉, which carries goods_id 21.
		goods.performItemClick(null, 12, 12);
		assertEquals("21", shadowOf(list).getNextStartedActivity().getStringExtra("goods_id"));
		idleFor(100);
		scroll.getRefreshableView().scrollTo(0, 100000);
		drag(scroll, 0, -400);
		// A pull-up at the last page only toasts, and the row count stays at 16.
		waitForToast("没有更多了");
		idleFor(100);
		assertEquals(16, goods.getAdapter().getCount());
		// Records how many dialogs were already shown, so the wait below detects the reload's own
		// dialog rather than an older one.
		int shown = ShadowDialog.getShownDialogs().size();
		scroll.getRefreshableView().scrollTo(0, 0);
		drag(scroll, 0, 400);
		idleFor(20);
		waitUntil(() -> ShadowDialog.getShownDialogs().size() > shown);
		Dialog reload = ShadowDialog.getLatestDialog();
		// The dialog closing marks the reload as done, after which only FIRST_PAGE must remain.
		waitUntil(() -> !reload.isShowing());
		assertEquals(FIRST_PAGE, rowTexts(goods, R.id.tv_goods_name_goods_suggest));
	}

	/** A cart tap in the goods list adds the goods and 前往购物车 opens the cart tab; logged out it prompts a login. */
	@Test
	public void listAddsToTheCartAndGoesToIt() throws Exception {
		Aty_GoodsList list = start(Aty_GoodsList.class);
		ListView goods = list.findViewById(R.id.mlv_goods_list);
		// getChildCount counts laid-out row views, not adapter items, so this wait makes sure
		// getChildAt(1) exists.
		waitUntil(() -> goods.getChildCount() == 10);
		goods.getChildAt(1).findViewById(R.id.iv_add_car_goods_suggest).performClick();
		waitForDialog("您还没有登陆 哟！");
		login();
		goods.getChildAt(1).findViewById(R.id.iv_add_car_goods_suggest).performClick();
		// The left button of the success dialog jumps to the cart.
		waitForDialog("成功添加购物车").findViewById(R.id.btn_left_dialog_ping_type).performClick();
		// Type 0 is the cart list, and the second row, 杭白菊, must be in it as goods 14 with
		// quantity 1.
		assertTrue(serverReply(ApiUrls.cartListUrl, "type=0").contains("\"productId\":\"14\",\"productNum\":1"));
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// The jump finishes the list, and MainActivity started with that intent must open tab
		// index 2.
		assertTrue(list.isFinishing());
		MainActivity main = start(MainActivity.class, next);
		assertEquals(2, ((TabHost) main.findViewById(android.R.id.tabhost)).getCurrentTab());
	}
}
