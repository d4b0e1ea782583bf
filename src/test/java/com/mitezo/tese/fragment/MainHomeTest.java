/*
 * Tests for the home tab of MainActivity. They cover the recommended goods list, the org rows, the
 * banner dots, the pull-down reload, and adding a recommended item to the cart. The banner is
 * followed through its row of dots. Exactly one dot has the green background, and it moves on as
 * time is advanced with idleFor.
 */
package com.mitezo.tese.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;

import com.mitezo.tese.AppTest;
import com.mitezo.tese.R;
import com.mitezo.tese.activity.MainActivity;
import com.mitezo.tese.api.ApiUrls;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

public class MainHomeTest extends AppTest {
	/**
	 * The five recommended names in display order. The reload test expects the same list to come
	 * back.
	 */
	private static final List<String> TOP_FIVE = Arrays.asList("大白兔奶糖", "杭白菊", "五香豆", "安吉白茶", "定胜糕");

	/** The home tab shows five recommendations and the org rows; the banner advances with its dots; a tap opens the goods. */
	@Test
	public void homeShowsRecommendationsAndTheBannerAdvances() {
		MainActivity main = start(MainActivity.class);
		ListView goods = main.findViewById(R.id.mlv_goods_suggest);
		waitUntil(() -> goods.getAdapter().getCount() > 0);
		assertEquals(TOP_FIVE, rowTexts(goods, R.id.tv_goods_name_goods_suggest));
		assertEquals(Arrays.asList("华东", "华南"), rowTexts(main.findViewById(R.id.mlv_area_suggest), R.id.tv_title_area_suggest));
		LinearLayout dots = main.findViewById(R.id.viewgroup);
		// With no banner images the row holds no dots, as the reload test shows, so three here
		// matches the banner count.
		assertEquals(3, dots.getChildCount());
		assertEquals(0, greenDot(dots));
		// Each 2300 ms step moves the green dot on by one, and after dot 2 it wraps back to 0.
		idleFor(2300);
		assertEquals(1, greenDot(dots));
		idleFor(2300);
		assertEquals(2, greenDot(dots));
		idleFor(2300);
		assertEquals(0, greenDot(dots));
		// Position 1 is 杭白菊, whose goods_id is 14.
		goods.performItemClick(null, 1, 1);
		assertEquals("14", shadowOf(main).getNextStartedActivity().getStringExtra("goods_id"));
	}

	/** A pull-down sends the recommendations again and shows them in place of the old ones, here with no carousel images. */
	@Test
	public void pullDownReloadsTheRecommendations() throws Exception {
		server().dropBanners();
		MainActivity main = start(MainActivity.class);
		ListView goods = main.findViewById(R.id.mlv_goods_suggest);
		waitUntil(() -> goods.getAdapter().getCount() > 0);
		idleFor(100);
		// Counts the dialogs shown so far, so the reload's dialog can be recognised as the next
		// one.
		int shown = ShadowDialog.getShownDialogs().size();
		// A downward drag of 400 px on the home scroll view starts the reload.
		drag(main.findViewById(R.id.main_home_scrollview), 0, 400);
		idleFor(20);
		waitUntil(() -> ShadowDialog.getShownDialogs().size() > shown);
		Dialog reload = ShadowDialog.getLatestDialog();
		waitUntil(() -> !reload.isShowing());
		assertEquals(TOP_FIVE, rowTexts(goods, R.id.tv_goods_name_goods_suggest));
		// dropBanners, called before the start, leaves the banner without images, so no dots are
		// made.
		assertEquals(0, ((LinearLayout) main.findViewById(R.id.viewgroup)).getChildCount());
	}

	/** A cart tap on home while logged out prompts a login; after it the add is sent again and 前往购物车 shows the cart tab. */
	@Test
	public void homeAddsToTheCartAfterTheLoginPrompt() throws Exception {
		MainActivity main = start(MainActivity.class);
		ListView goods = main.findViewById(R.id.mlv_goods_suggest);
		// Waits for all five rows to be laid out, because the cart icon is tapped on a child view
		// rather than through the adapter.
		waitUntil(() -> goods.getChildCount() == 5);
		goods.getChildAt(0).findViewById(R.id.iv_add_car_goods_suggest).performClick();
		loginFromPrompt(main);
		Dialog added = waitForDialog("成功添加购物车");
		// After login the add is sent again, and the server's cart now holds product 32 with
		// quantity 1.
		assertTrue(serverReply(ApiUrls.cartListUrl, "type=0").contains("\"productId\":\"32\",\"productNum\":1"));
		added.findViewById(R.id.btn_left_dialog_ping_type).performClick();
		idleFor(100);
		// The dialog's left button switches to tab 2, the cart.
		assertEquals(2, ((TabHost) main.findViewById(android.R.id.tabhost)).getCurrentTab());
	}

	/**
	 * Returns the index of the dot drawn from banner_btn_green, or -1 when none is green. It fails
	 * the test if a second dot is green.
	 */
	private static int greenDot(LinearLayout dots) {
		int green = -1;
		for (int i = 0; i < dots.getChildCount(); i++) {
			if (shadowOf(dots.getChildAt(i).getBackground()).getCreatedFromResId() == R.drawable.banner_btn_green) {
				assertEquals(-1, green);
				green = i;
			}
		}
		return green;
	}
}
