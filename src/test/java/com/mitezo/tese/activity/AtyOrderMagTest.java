/*
 * Tests the order-list screen, whose int flag extra picks the filter: 10 lists all four orders,
 * and 11, 12 and 13 each list one order with the matching status. describe turns a row into its
 * station, status, total and visible buttons, so one assertion covers a whole row. pull drives the
 * pull-to-refresh view for paging and reloading. Cancel, receive and delete from the list are each
 * checked by the row leaving the list and by the server state afterwards.
 */
package com.mitezo.tese.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.mitezo.tese.AppTest;
import com.mitezo.tese.R;
import com.mitezo.tese.api.ApiUrls;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

public class AtyOrderMagTest extends AppTest {
	private static final int[] BUTTONS = { R.id.tv_cancle_oper_order, R.id.tv_pay_oper_order, R.id.tv_receive_oper_order,
			R.id.tv_delete_oper_order };

	/**
	 * Blocks until the list holds exactly rows entries, which also confirms how many orders the
	 * flag selects.
	 */
	private static Aty_OrderMag orders(int flag, int rows) {
		Aty_OrderMag activity = start(Aty_OrderMag.class,
				new Intent(RuntimeEnvironment.getApplication(), Aty_OrderMag.class).putExtra("flag", flag));
		waitUntil(() -> list(activity).getCount() == rows);
		return activity;
	}

	private static ListView list(Aty_OrderMag activity) {
		return (ListView) activity.findViewById(R.id.mlv_order_mag);
	}

	/**
	 * Builds the row through the adapter with no convertView, so rows below the visible area can
	 * be inspected too.
	 */
	private static View row(Aty_OrderMag activity, int position) {
		return list(activity).getAdapter().getView(position, null, list(activity));
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static String describe(View row) {
		List<String> shown = new ArrayList<>();
		for (int id : BUTTONS) {
			boolean visible = true;
			// Walks from the button up to the row root, stopping before the root, because the row
			// is detached, so isShown would fail; a button whose parent is hidden counts as not
			// shown.
			for (View view = row.findViewById(id); view != row; view = (View) view.getParent()) {
				visible &= view.getVisibility() == View.VISIBLE;
			}
			if (visible) {
				shown.add(text(row, id));
			}
		}
		return text(row, R.id.tv_site_name_order_mag) + " " + text(row, R.id.tv_order_state_order_mag) + " "
				+ text(row, R.id.tv_count_price_order_mag) + " " + shown;
	}

	private static void pull(Aty_OrderMag activity, boolean up) {
		PullToRefreshScrollView view = (PullToRefreshScrollView) activity.findViewById(R.id.ptrsv_order_mag);
		ScrollView scroll = view.getRefreshableView();
		// For a pull-up it scrolls to the largest offset, content height minus viewport height;
		// for a pull-down it scrolls to the top. The drag sign then picks the direction.
		scroll.scrollTo(0, up ? scroll.getChildAt(0).getHeight() - scroll.getHeight() : 0);
		drag(view, 0, up ? -400 : 400);
		idleFor(20);
	}

	@Test
	public void eachFlagListsItsOrdersWithTheButtonsOfTheirStatus() {
		login();
		Aty_OrderMag all = orders(10, 4);
		assertEquals("全部订单", text(all.getWindow().getDecorView(), R.id.tv_title_main));
		assertEquals("杭州站 待付款 共3件商品  合计：￥270.00 [取消订单, 去付款]", describe(row(all, 0)));
		assertEquals("上海站 待发货 共1件商品  合计：￥21.00 []", describe(row(all, 1)));
		assertEquals("杭州站 待收货 共3件商品  合计：￥301.50 [确认收货]", describe(row(all, 2)));
		assertEquals("广州站 已完成 共1件商品  合计：￥96.00 [删除订单]", describe(row(all, 3)));
		assertEquals("杭州站 待付款 共3件商品  合计：￥270.00 [取消订单, 去付款]", describe(row(orders(11, 1), 0)));
		assertEquals("上海站 待发货 共1件商品  合计：￥21.00 []", describe(row(orders(12, 1), 0)));
		assertEquals("杭州站 待收货 共3件商品  合计：￥301.50 [确认收货]", describe(row(orders(13, 1), 0)));

		// Tapping a product inside the third row opens the detail of order 103.
		ListView products = (ListView) row(all, 2).findViewById(R.id.mlv_goods_list_order_mag);
		products.performItemClick(products.getAdapter().getView(0, null, products), 0, 0);
		Intent detail = shadowOf(all).getNextStartedActivity();
		assertEquals(Aty_OrderDetail.class.getName(), detail.getComponent().getClassName());
		assertEquals("103", detail.getStringExtra("orderId"));
		// The pay button starts the pay picker for a result, passing the order id and request code
		// 101.
		row(all, 0).findViewById(R.id.tv_pay_oper_order).performClick();
		ShadowActivity.IntentForResult pay = shadowOf(all).getNextStartedActivityForResult();
		assertEquals(Aty_SelectPay.class.getName(), pay.intent.getComponent().getClassName());
		assertEquals("101", pay.intent.getStringExtra("orderIds"));
		assertEquals(101, pay.requestCode);
	}

	@Test
	public void pagesOfFiveLoadWhileThereIsANextOne() throws Exception {
		login();
		// The counts below show this adds three orders, making seven: five on the first page and
		// two on the second.
		serverReply(ApiUrls.addOrderUrl, "addressId=1&productJson=[{\"productId\":\"11\",\"num\":\"1\"},"
				+ "{\"productId\":\"31\",\"num\":\"1\"},{\"productId\":\"41\",\"num\":\"1\"}]");
		Aty_OrderMag all = orders(10, 5);
		pull(all, true);
		waitUntil(() -> list(all).getCount() == 7);
		pull(all, true);
		// The third pull-up finds no more orders and toasts, and a pull-down reloads only the
		// first five.
		waitForToast("没有更多了");
		pull(all, false);
		waitUntil(() -> list(all).getCount() == 5);
	}

	@Test
	public void withoutSessionTheListAsksToLogIn() {
		Aty_OrderMag all = start(Aty_OrderMag.class,
				new Intent(RuntimeEnvironment.getApplication(), Aty_OrderMag.class).putExtra("flag", 10));
		loginFromPrompt(all);
		waitUntil(() -> list(all).getCount() == 4);
	}

	@Test
	public void cancelFromTheListRemovesTheUnpaidOrder() throws Exception {
		login();
		Aty_OrderMag unpaid = orders(11, 1);
		// The cancel button of the only unpaid row empties the unpaid list and removes order 101
		// on the server.
		row(unpaid, 0).findViewById(R.id.tv_cancle_oper_order).performClick();
		waitForToast("取消订单成功");
		waitUntil(() -> list(unpaid).getCount() == 0);
		assertTrue(serverReply(ApiUrls.orderDetailUrl, "orderId=101").contains("订单不存在"));
	}

	@Test
	public void receiveFromTheListCompletesTheOrder() throws Exception {
		login();
		Aty_OrderMag receiving = orders(13, 1);
		// Receiving moves order 103 out of the awaiting-receipt list and into the server's
		// status-3 list.
		row(receiving, 0).findViewById(R.id.tv_receive_oper_order).performClick();
		waitForToast("完成收货");
		waitUntil(() -> list(receiving).getCount() == 0);
		assertTrue(serverReply(ApiUrls.orderListUrl, "status=3").contains("\"id\":\"103\""));
	}

	@Test
	public void deleteFromTheListRemovesTheCompletedOrder() throws Exception {
		login();
		Aty_OrderMag all = orders(10, 4);
		// Row 3 is the completed order 104, the only row with a delete button.
		row(all, 3).findViewById(R.id.tv_delete_oper_order).performClick();
		waitForToast("删除订单成功");
		waitUntil(() -> list(all).getCount() == 3);
		assertFalse(serverReply(ApiUrls.orderListUrl, "pageSize=0").contains("\"id\":\"104\""));
	}
}
