/*
 * Tests order confirmation reached from the cart. checkOutCart logs in, opens the cart tab, ticks
 * every line, checks out, and starts the confirm screen from the intent the cart fired. The tests
 * check the total and freight quoted for the default address, a fresh quote after another address
 * comes back from the address screen, and the address prompt when there is no session or no
 * address. Placed orders are verified by reading the server's unpaid order list.
 */
package com.mitezo.tese.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.mitezo.tese.AppTest;
import com.mitezo.tese.R;
import com.mitezo.tese.api.ApiUrls;
import com.mitezo.tese.beans.OrderBean;
import com.mitezo.tese.json.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

public class AtyOrderConfirmTest extends AppTest {
	/**
	 * Splitting with limit -1 keeps trailing empty pieces, so the piece count minus one is the
	 * number of matches: "a,b," split on "," gives three pieces, so two matches. part is read as a
	 * regex.
	 */
	private static int count(String text, String part) {
		return text.split(part, -1).length - 1;
	}

	private static Aty_OrderConfirm checkOutCart(int lines) {
		login();
		MainActivity main = startOnTab(2);
		ListView cart = (ListView) main.findViewById(R.id.lv_goods_shop_car);
		// The adapter may still be null when the tab opens, so both conditions are polled
		// together.
		waitUntil(() -> cart.getAdapter() != null && cart.getAdapter().getCount() == lines);
		click(main, R.id.cb_chose_all_shop_car);
		// Lets the select-all tick settle before checkout reads which lines are ticked.
		idleFor(100);
		click(main, R.id.tv_accounting_shop_car);
		return start(Aty_OrderConfirm.class, shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void confirmPlacesTheOrderAtTheDefaultAddressWithItsFreight() throws Exception {
		Aty_OrderConfirm confirm = checkOutCart(2);
		waitUntil(() -> text(confirm, R.id.tv_order_sum_order_confirm).equals("合计 :  283.00元"));
		assertEquals("12.00元", text(confirm, R.id.tv_fare_order_confirm));
		assertEquals("收货人：张三", text(confirm, R.id.tv_name_location_mag));
		assertEquals("收货地址：浙江省杭州市西湖区文三路1号", text(confirm, R.id.tv_location_location_mag));
		click(confirm, R.id.tv_confirm_ordr_confirm);
		waitUntil(confirm::isFinishing);
		// Counts status-0 entries in the server's unpaid list to show the new orders landed there.
		assertEquals(3, count(serverReply(ApiUrls.orderListUrl, "status=0"), "\"status\":0"));

		Intent placed = shadowOf(confirm).getNextStartedActivity();
		assertEquals(Aty_OrderDetail.class.getName(), placed.getComponent().getClassName());
		Aty_OrderDetail detail = start(Aty_OrderDetail.class, placed);
		assertEquals("283.00元", text(detail, R.id.tv_money_order_detail));
		assertEquals("12.00元", text(detail, R.id.tv_fare_order_detail));
		assertEquals("收货人：张三", text(detail, R.id.tv_name_location_mag));
		assertEquals(2, ((ListView) detail.findViewById(R.id.mlv_goods_order_detail)).getAdapter().getCount());
		click(detail, R.id.tv_cancle_order_detail);
		// An order split into several sub-orders cannot be cancelled from this detail; it only
		// toasts.
		assertEquals("该订单包含多个子订单\n\n请到订单管理取消订单", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anotherAddressIsChosenAndQuotedAgain() throws Exception {
		// two lines of 杭州站 are quoted, and charged, one freight
		serverReply(ApiUrls.addToCartUrl, "productId=16&productNum=2&type=0");
		Aty_OrderConfirm confirm = checkOutCart(3);
		waitUntil(() -> text(confirm, R.id.tv_fare_order_confirm).equals("14.00元"));
		// Tapping the address area starts the address screen for a result with request code 3.
		click(confirm, R.id.rl_item_tag_confirm_order);
		ShadowActivity.IntentForResult choose = shadowOf(confirm).getNextStartedActivityForResult();
		assertEquals(3, choose.requestCode);
		Aty_LocationMag addresses = start(Aty_LocationMag.class, choose.intent);
		ListView rows = (ListView) addresses.findViewById(R.id.lv_location_mag);
		waitUntil(() -> rows.getAdapter().getCount() == 2);
		// Picking the second address finishes that screen with result code 5, and its result
		// intent is fed back to the confirm screen below.
		rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
		assertTrue(addresses.isFinishing());
		assertEquals(5, shadowOf(addresses).getResultCode());

		// receiveResult delivers the address screen's result as the system would, which triggers
		// the new quote.
		shadowOf(confirm).receiveResult(choose.intent, 5, shadowOf(addresses).getResultIntent());
		assertEquals("收货人：李四", text(confirm, R.id.tv_name_location_mag));
		assertEquals("收货地址：上海市上海市浦东新区世纪大道2号", text(confirm, R.id.tv_location_location_mag));
		assertEquals("13900000000", text(confirm, R.id.tv_phone_location_mag));
		waitUntil(() -> text(confirm, R.id.tv_order_sum_order_confirm).equals("合计 :  348.00元"));
		assertEquals("19.00元", text(confirm, R.id.tv_fare_order_confirm));
		click(confirm, R.id.tv_confirm_ordr_confirm);
		waitUntil(confirm::isFinishing);
		// Sums payPrice over the unpaid orders placed at address 2, so the displayed total must
		// equal what the server charged.
		BigDecimal charged = BigDecimal.ZERO;
		for (OrderBean order : JsonParser.parseOrderList(
				JsonParser.parseArrayResult(serverReply(ApiUrls.orderListUrl, "status=0")).getData().toString())) {
			if (order.getAddressId().equals("2")) {
				charged = charged.add(new BigDecimal(order.getPayPrice()));
			}
		}
		assertEquals("合计 :  " + charged + "元", text(confirm, R.id.tv_order_sum_order_confirm));
	}

	@Test
	public void withoutSessionOrAddressTheOrderAsksForAnAddress() throws Exception {
		// Started with a sum of 0.00 and no session, the screen prompts a login, and confirming
		// without an address only toasts.
		Aty_OrderConfirm loggedOut = start(Aty_OrderConfirm.class,
				new Intent(RuntimeEnvironment.getApplication(), Aty_OrderConfirm.class).putExtra("sum", "0.00"));
		waitForDialog("您还没有登陆 哟！");
		click(loggedOut, R.id.tv_confirm_ordr_confirm);
		assertEquals("请设置收货地址", ShadowToast.getTextOfLatestToast());

		// Deleting both addresses on the server leaves no default, so the screen shows the select
		// tip instead of an address.
		serverReply(ApiUrls.deleteAddressesUrl, "addressIds=1,2");
		Aty_OrderConfirm confirm = checkOutCart(2);
		waitUntil(() -> confirm.findViewById(R.id.tv_select_tip_order_confirm).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, confirm.findViewById(R.id.ll_location_select_order_confirm).getVisibility());
		click(confirm, R.id.tv_confirm_ordr_confirm);
		assertEquals("请设置收货地址", ShadowToast.getTextOfLatestToast());
		assertFalse(confirm.isFinishing());
	}
}
