/*
 * Tests the order-detail screen for orders 101 to 104. By their buttons, these are unpaid,
 * awaiting shipment, shipped and completed. detail opens an order by id and waits for its amount,
 * and buttons joins the captions of the visible action buttons, so a status check is one string
 * comparison. The tests cover the fields and buttons for each status, the login prompt, and
 * cancel, receive and delete, each confirmed afterwards against the server.
 */
package com.mitezo.tese.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.mitezo.tese.AppTest;
import com.mitezo.tese.R;
import com.mitezo.tese.api.ApiUrls;
import com.mitezo.tese.json.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class AtyOrderDetailTest extends AppTest {
	/**
	 * Action views that buttons reports in this order; the last one is the logistics link 查看物流.
	 */
	private static final int[] BUTTONS = { R.id.tv_cancle_order_detail, R.id.tv_pay_ordr_detail, R.id.tv_receive_order_detail,
			R.id.tv_delete_order_detail, R.id.tv_fare_order_order_detail };

	private static Intent intent(String orderId) {
		return new Intent(RuntimeEnvironment.getApplication(), Aty_OrderDetail.class).putExtra("orderId", orderId);
	}

	private static Aty_OrderDetail detail(String orderId) {
		Aty_OrderDetail activity = start(Aty_OrderDetail.class, intent(orderId));
		// The amount stays empty until the detail reply is bound, so a non-empty amount means the
		// screen is loaded.
		waitUntil(() -> !text(activity, R.id.tv_money_order_detail).isEmpty());
		return activity;
	}

	private static List<String> buttons(Activity activity) {
		List<String> shown = new ArrayList<>();
		for (int id : BUTTONS) {
			// isShown needs the view and every ancestor to be visible, so a button inside a hidden
			// bar is left out.
			if (activity.findViewById(id).isShown()) {
				shown.add(text(activity, id));
			}
		}
		return shown;
	}

	/**
	 * Formats with the default time zone, so the expected text matches the screen's rendering of
	 * the same millisecond timestamp.
	 */
	private static String time(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
	}

	/**
	 * Checks the class and flag extra of the next started activity; the -1 default makes a missing
	 * extra fail.
	 */
	private static void assertOpened(Activity from, Class<?> type, int flag) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		assertEquals(flag, next.getIntExtra("flag", -1));
	}

	@Test
	public void detailShowsNumbersFreightAddressAndTheButtonsOfItsStatus() {
		login();
		Aty_OrderDetail shipped = detail("103");
		assertEquals("订单编号：20151128000103", text(shipped, R.id.tv_id_order_order_detail));
		assertEquals("支付编号：P201511280001", text(shipped, R.id.tv_id_pay_order_detail));
		assertEquals("创建时间：" + time(1448676000000L), text(shipped, R.id.tv_time_create_order_detail));
		assertEquals("付款时间：" + time(1448676600000L), text(shipped, R.id.tv_time_pay_order_detail));
		assertEquals("发货时间：" + time(1448762400000L), text(shipped, R.id.tv_time_send_order_detail));
		assertEquals("301.50元", text(shipped, R.id.tv_money_order_detail));
		assertEquals("6.00元", text(shipped, R.id.tv_fare_order_detail));
		assertEquals("收货人：张三", text(shipped, R.id.tv_name_location_mag));
		assertEquals("收货地址：浙江省杭州市西湖区文三路1号", text(shipped, R.id.tv_location_location_mag));
		assertEquals("13800000000", text(shipped, R.id.tv_phone_location_mag));
		// A shipped order offers only receipt and logistics.
		assertEquals("[确认收货, 查看物流 >]", buttons(shipped).toString());
		click(shipped, R.id.tv_fare_order_order_detail);
		Intent logistics = shadowOf(shipped).getNextStartedActivity();
		assertEquals(Aty_FareDetail.class.getName(), logistics.getComponent().getClassName());
		assertEquals("20151128000103", logistics.getStringExtra("orderNo"));

		assertEquals("[取消订单, 去付款]", buttons(detail("101")).toString());
		// Order 102 shows no action buttons.
		assertEquals("[]", buttons(detail("102")).toString());
		Aty_OrderDetail completed = detail("104");
		assertEquals("[删除订单, 查看物流 >]", buttons(completed).toString());
		assertEquals("8.00元", text(completed, R.id.tv_fare_order_detail));
		assertEquals("收货人：李四", text(completed, R.id.tv_name_location_mag));
	}

	@Test
	public void withoutSessionTheDetailAsksToLogIn() {
		start(Aty_OrderDetail.class, intent("101"));
		waitForDialog("您还没有登陆 哟！");
	}

	@Test
	public void cancelFromDetailRemovesTheOrderAndOpensTheUnpaidList() throws Exception {
		login();
		Aty_OrderDetail unpaid = detail("101");
		click(unpaid, R.id.tv_cancle_order_detail);
		waitUntil(unpaid::isFinishing);
		// A detail opened by id finishes on cancel and opens the order list with flag 11, the
		// unpaid filter.
		assertOpened(unpaid, Aty_OrderMag.class, 11);
		assertTrue(serverReply(ApiUrls.orderDetailUrl, "orderId=101").contains("订单不存在"));

		String placed = JsonParser.parseArrayResult(serverReply(ApiUrls.addOrderUrl,
				"addressId=1&productJson=[{\"productId\":\"12\",\"num\":\"1\"}]")).getData().toString();
		// Opened with fromWhere true, the screen builds itself from the order data passed in
		// goodsJson rather than fetching by id.
		Aty_OrderDetail justPlaced = start(Aty_OrderDetail.class, new Intent(RuntimeEnvironment.getApplication(),
				Aty_OrderDetail.class).putExtra("fromWhere", true).putExtra("goodsJson", placed));
		assertEquals("74.00元", text(justPlaced, R.id.tv_money_order_detail));
		ListView rows = justPlaced.findViewById(R.id.mlv_goods_order_detail);
		View status = rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_order_state_order_detail);
		assertEquals(View.VISIBLE, status.getVisibility());
		assertEquals(Collections.singletonList("待付款"), rowTexts(rows, R.id.tv_order_state_order_detail));
		click(justPlaced, R.id.tv_cancle_order_detail);
		waitUntil(justPlaced::isFinishing);
		// A detail opened this way closes on cancel without opening any list.
		assertNull(shadowOf(justPlaced).getNextStartedActivity());
		// No unpaid order remains once both 101 and the one just placed are cancelled.
		assertFalse(serverReply(ApiUrls.orderListUrl, "pageSize=0").contains("\"status\":0"));
	}

	@Test
	public void receiveFromDetailCompletesTheOrder() throws Exception {
		login();
		Aty_OrderDetail shipped = detail("103");
		click(shipped, R.id.tv_receive_order_detail);
		waitForToast("完成收货 ");
		// Receiving updates the buttons in place to the completed set, without closing the screen.
		waitUntil(() -> buttons(shipped).contains("删除订单"));
		assertEquals("[删除订单, 查看物流 >]", buttons(shipped).toString());
		assertTrue(serverReply(ApiUrls.orderListUrl, "status=3").contains("\"id\":\"103\""));
	}

	@Test
	public void deleteFromDetailRemovesTheOrderAndOpensTheList() throws Exception {
		login();
		Aty_OrderDetail completed = detail("104");
		click(completed, R.id.tv_delete_order_detail);
		waitUntil(completed::isFinishing);
		assertEquals("删除订单成功 ", ShadowToast.getTextOfLatestToast());
		// Deleting opens the order list with flag 13.
		assertOpened(completed, Aty_OrderMag.class, 13);
		assertTrue(serverReply(ApiUrls.orderDetailUrl, "orderId=104").contains("订单不存在"));
	}
}
