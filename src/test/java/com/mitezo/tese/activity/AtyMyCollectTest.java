/*
 * Tests the favourites screen, which lists type-1 entries and removes the ticked ones on the
 * server. The first test adds goods 13 as a favourite through serverReply before starting, so the
 * list holds two rows. Rows are ticked through tick, which waits until every row view is laid out.
 * The second test shows that both loading and removing without a session raise a login prompt, and
 * that the list loads after logging in.
 */
package com.mitezo.tese.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.mitezo.tese.AppTest;
import com.mitezo.tese.R;
import com.mitezo.tese.api.ApiUrls;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

public class AtyMyCollectTest extends AppTest {
	private static ListView list(Aty_MyCollect activity) {
		return activity.findViewById(R.id.lv_goods_my_collect);
	}

	/**
	 * getChildAt only reaches laid-out views, so this waits until each adapter item has a child;
	 * the short idle lets a pending refresh start first.
	 */
	private static CheckBox tick(Aty_MyCollect activity, int position) {
		idleFor(20);
		waitUntil(() -> list(activity).getChildCount() == list(activity).getAdapter().getCount());
		return list(activity).getChildAt(position).findViewById(R.id.cb_chose_my_collect);
	}

	/** The favourites list; ticks keep select-all in step; the ticked lines are removed on the server. */
	@Test
	public void favouritesAreListedAndTheTickedOnesRemoved() throws Exception {
		login();
		// Adds goods 13 as a favourite (type 1), giving the two rows checked below.
		serverReply(ApiUrls.addToCartUrl, "productId=13&productNum=1&type=1");
		Aty_MyCollect activity = start(Aty_MyCollect.class);
		waitUntil(() -> list(activity).getAdapter().getCount() == 2);
		assertEquals(Arrays.asList("径山茶", "安吉白茶"), rowTexts(list(activity), R.id.tv_goods_name_my_collect));
		assertEquals(Arrays.asList("¥ 68.00", "¥ 98.50"), rowTexts(list(activity), R.id.tv_goods_price_my_collect));
		// With nothing ticked, remove only shows a toast.
		click(activity, R.id.tv_cart_clear_all_my_collect);
		assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
		CheckBox all = activity.findViewById(R.id.cb_chose_all_my_collect);
		// Select-all is checked only while every row is ticked: one of two leaves it off, both
		// turn it on, and unticking one turns it off again.
		tick(activity, 0).performClick();
		assertFalse(all.isChecked());
		tick(activity, 1).performClick();
		assertTrue(all.isChecked());
		tick(activity, 0).performClick();
		assertFalse(all.isChecked());
		// Only the second row, 安吉白茶 (goods 13), is still ticked, so removing leaves 径山茶.
		click(activity, R.id.tv_cart_clear_all_my_collect);
		waitForToast("移除成功");
		waitUntil(() -> rowTexts(list(activity), R.id.tv_goods_name_my_collect).equals(Collections.singletonList("径山茶")));
		assertFalse(serverReply(ApiUrls.cartListUrl, "type=1").contains("\"productId\":\"13\""));
		list(activity).performItemClick(list(activity).getChildAt(0), 0, 0);
		assertEquals("12", shadowOf(activity).getNextStartedActivity().getStringExtra("goods_id"));
		// Select-all now ticks the single remaining row, and removing it switches to the empty
		// layout.
		all.performClick();
		click(activity, R.id.tv_cart_clear_all_my_collect);
		waitUntil(() -> activity.findViewById(R.id.ll_my_collect).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, activity.findViewById(R.id.ll_has_goods_my_collect).getVisibility());
	}

	/** Logged out, loading or removing favourites prompts a login, and the list loads again after it. */
	@Test
	public void loggedOutFavouritesPromptALoginThenLoad() throws Exception {
		Aty_MyCollect activity = start(Aty_MyCollect.class);
		loginFromPrompt(activity);
		// After the prompt's login the list shows the one favourite the server holds at this
		// point.
		waitUntil(() -> list(activity).getAdapter().getCount() == 1);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_price_bottom_my_collect).getVisibility());
		// After the reset the remove request finds no session, so the prompt appears again; goods
		// 13 is re-added first, so the reload after that login lists two rows.
		server().reset();
		serverReply(ApiUrls.addToCartUrl, "productId=13&productNum=1&type=1");
		click(activity, R.id.cb_chose_all_my_collect);
		click(activity, R.id.tv_cart_clear_all_my_collect);
		loginFromPrompt(activity);
		waitUntil(() -> list(activity).getAdapter().getCount() == 2);
		assertEquals(Arrays.asList("径山茶", "安吉白茶"), rowTexts(list(activity), R.id.tv_goods_name_my_collect));
	}
}
