package com.mitezo.tese.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.mitezo.tese.AppTest;
import com.mitezo.tese.R;
import com.mitezo.tese.activity.Aty_OrderConfirm;
import com.mitezo.tese.activity.MainActivity;
import com.mitezo.tese.api.ApiUrls;
import com.mitezo.tese.beans.ShopCarBean;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ShopCarTest extends AppTest {
	/**
	 * The text of the confirmation dialog that every delete shows first.
	 */
	private static final String CONFIRM = "客官,您真的不需要在考虑考虑么?";

	/**
	 * Opens the cart tab and waits until the adapter holds the given number of lines. The adapter
	 * is checked for null because it may not be set yet.
	 */
	private static MainActivity cart(int rows) {
		MainActivity main = startOnTab(2);
		waitUntil(() -> list(main).getAdapter() != null && list(main).getAdapter().getCount() == rows);
		return main;
	}

	private static ListView list(Activity main) {
		return main.findViewById(R.id.lv_goods_shop_car);
	}

	/**
	 * Lines are tapped through their laid-out child views, so this waits until every adapter row
	 * has a child. The position is then a child index.
	 */
	private static View row(Activity main, int position) {
		idleFor(20);
		waitUntil(() -> list(main).getChildCount() == list(main).getAdapter().getCount());
		return list(main).getChildAt(position);
	}

	private static String serverCart() throws Exception {
		return serverReply(ApiUrls.cartListUrl, "type=0&pageIndex=1");
	}

	/** The cart tab lists the lines; ticking rows or select-all updates the total and the count. */
	@Test
	public void cartRowsAndTicksUpdateTheTotal() {
		login();
		MainActivity main = cart(2);
		assertEquals(Arrays.asList("西湖龙井", "五香豆"), rowTexts(list(main), R.id.tv_goods_name_shop_car));
		assertEquals(Arrays.asList("X 2", "X 1"), rowTexts(list(main), R.id.tv_goods_num_shopcar));
		assertEquals(Arrays.asList("￥ 128.00", "￥ 15.00"), rowTexts(list(main), R.id.tv_goods_price_shop_car));
		CheckBox all = main.findViewById(R.id.cb_chose_all_shop_car);
		row(main, 1).findViewById(R.id.cb_chose_shop_car).performClick();
		assertEquals("合计：￥ 15.00", text(main, R.id.tv_sum));
		assertEquals("已选商品1件", text(main, R.id.tv_chosen_num));
		assertFalse(all.isChecked());
		row(main, 0).findViewById(R.id.cb_chose_shop_car).performClick();
		assertEquals("合计：￥ 271.00", text(main, R.id.tv_sum));
		assertEquals("已选商品3件", text(main, R.id.tv_chosen_num));
		assertTrue(all.isChecked());
		// Turning select-all off clears every tick and the total drops to 0.00. Turning it on
		// again ticks all lines and brings the total back to 271.00.
		all.performClick();
		idleFor(100);
		assertEquals("合计：￥ 0.00", text(main, R.id.tv_sum));
		assertEquals("已选商品0件", text(main, R.id.tv_chosen_num));
		all.performClick();
		idleFor(100);
		assertEquals("合计：￥ 271.00", text(main, R.id.tv_sum));
		list(main).performItemClick(row(main, 0), 0, 0);
		assertEquals("11", shadowOf(main).getNextStartedActivity().getStringExtra("goods_id"));
	}

	/** Logged out, the cart prompts a login, and the cart loads once the login comes back. */
	@Test
	public void loggedOutCartPromptsALoginThenLoads() {
		MainActivity main = startOnTab(2);
		// The cart loads after the login returns, without the tab being restarted.
		loginFromPrompt(main);
		waitUntil(() -> list(main).getAdapter().getCount() == 2);
		assertEquals(View.VISIBLE, main.findViewById(R.id.ll_price_bottom_shop_car).getVisibility());
	}

	/** In edit mode −/+ change a line's quantity through the server; − at 1 only toasts. */
	@Test
	public void editModeChangesQuantitiesThroughTheServer() throws Exception {
		login();
		MainActivity main = cart(2);
		click(main, R.id.tv_edit_shop_car);
		assertEquals("完成", text(main, R.id.tv_edit_shop_car));
		assertEquals(View.VISIBLE, row(main, 0).findViewById(R.id.ncv_num_control_shop_car).getVisibility());
		row(main, 1).findViewById(R.id.tv_shoppingcar_jian).performClick();
		assertEquals("最少不能小于1", ShadowToast.getTextOfLatestToast());
		row(main, 0).findViewById(R.id.tv_shoppingcar_add).performClick();
		waitUntil(() -> rowTexts(list(main), R.id.tv_goods_num_shopcar).equals(Arrays.asList("X 3", "X 1")));
		// The latest toast is still the earlier one, so a successful plus shows no toast.
		assertEquals("最少不能小于1", ShadowToast.getTextOfLatestToast());
		assertTrue(serverCart().contains("\"productId\":\"11\",\"productNum\":3"));
		assertTrue(serverCart().contains("\"productId\":\"31\",\"productNum\":1"));
		row(main, 0).findViewById(R.id.tv_shoppingcar_jian).performClick();
		waitUntil(() -> rowTexts(list(main), R.id.tv_goods_num_shopcar).equals(Arrays.asList("X 2", "X 1")));
		assertEquals("完成", text(main, R.id.tv_edit_shop_car));
		// another screen opens over the cart and closes: the cart comes back in normal mode
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
		// After the resume the label returns to its normal text, the quantity controls hide,
		// check-out is shown, and the ticked-rows removal hides.
		waitUntil(() -> "编辑".equals(text(main, R.id.tv_edit_shop_car)));
		assertEquals(View.GONE, row(main, 0).findViewById(R.id.ncv_num_control_shop_car).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.tv_accounting_shop_car).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.tv_cart_clear_all).getVisibility());
		click(main, R.id.tv_edit_shop_car);
		// With the server reset, the next plus is answered with the failure toast.
		server().reset();
		row(main, 0).findViewById(R.id.tv_shoppingcar_add).performClick();
		waitForToast("操作失败");
	}

	/** Edit mode drops the check-out ticks; a row's delete and the ticked-rows removal ask first, then remove on the server. */
	@Test
	public void removeOneRowOrTheTickedOnesAfterConfirming() throws Exception {
		login();
		MainActivity main = cart(2);
		// A tick made before edit mode isn't counted there, so the ticked-rows removal reports
		// that nothing is chosen.
		row(main, 0).findViewById(R.id.cb_chose_shop_car).performClick();
		click(main, R.id.tv_edit_shop_car);
		click(main, R.id.tv_cart_clear_all);
		assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
		row(main, 1).findViewById(R.id.tv_delete_shop_car).performClick();
		Dialog confirm = waitForDialog(CONFIRM);
		// The right button cancels: the dialog closes and the line stays.
		confirm.findViewById(R.id.btn_right_dialog_ping_type).performClick();
		assertFalse(confirm.isShowing());
		row(main, 1).findViewById(R.id.tv_delete_shop_car).performClick();
		waitForDialog(CONFIRM).findViewById(R.id.btn_left_dialog_ping_type).performClick();
		waitForToast("移除成功");
		waitUntil(() -> rowTexts(list(main), R.id.tv_goods_name_shop_car).equals(Collections.singletonList("西湖龙井")));
		assertFalse(serverCart().contains("\"productId\":\"31\""));
		// With select-all ticked, the ticked-rows removal takes the last line. The empty-cart
		// layout then shows and the goods layout hides.
		main.findViewById(R.id.cb_chose_all_shop_car).performClick();
		click(main, R.id.tv_cart_clear_all);
		waitForDialog(CONFIRM).findViewById(R.id.btn_left_dialog_ping_type).performClick();
		waitUntil(() -> main.findViewById(R.id.ll_cart).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, main.findViewById(R.id.ll_has_goods_in_car).getVisibility());
		assertFalse(serverCart().contains("\"productId\""));
		// Adds product 32 on the server without going through the app. The empty-cart refresh icon
		// then reloads the cart and shows it.
		serverReply(ApiUrls.addToCartUrl, "productId=32&productNum=1&type=0");
		click(main, R.id.iv_no_to_refresh_shop_car);
		waitUntil(() -> rowTexts(list(main), R.id.tv_goods_name_shop_car).equals(Collections.singletonList("大白兔奶糖")));
	}

	/** Check-out sends the ticked lines and their sum to the order screen, and its result reloads the cart. */
	@Test
	public void checkOutTheTickedLines() throws Exception {
		login();
		MainActivity main = cart(2);
		click(main, R.id.tv_accounting_shop_car);
		// Check-out with nothing ticked only shows a toast.
		assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
		row(main, 0).findViewById(R.id.cb_chose_shop_car).performClick();
		click(main, R.id.tv_accounting_shop_car);
		Intent order = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(Aty_OrderConfirm.class.getName(), order.getComponent().getClassName());
		assertEquals("256.00", order.getStringExtra("sum"));
		@SuppressWarnings("unchecked")
		List<ShopCarBean> lines = (List<ShopCarBean>) order.getSerializableExtra("carGoodsList");
		assertEquals(1, lines.size());
		assertEquals("11", lines.get(0).getProductId());
		assertEquals(2, lines.get(0).getProductNum());
		// Removes cart entry 1 on the server before result 1 comes back. The reload that result
		// starts then shows only the other line.
		serverReply(ApiUrls.deleteCartItemsUrl, "shoppingcartIds=1");
		shadowOf(main).receiveResult(order, 1, null);
		waitUntil(() -> rowTexts(list(main), R.id.tv_goods_name_shop_car).equals(Collections.singletonList("五香豆")));
	}
}
