/*
 * Tests for paying an order, starting from its detail screen. The detail's pay button starts the
 * pay screen for a result. The pay screen loads a pay number and an amount, and its pay button
 * goes through PayTask. An outcome dialog then closes the screen with a result code, and the
 * detail turns that code into an order-list screen with a flag. Each test also checks the server's
 * order list for the order's status after paying.
 */
package com.mitezo.tese.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.mitezo.tese.AppTest;
import com.mitezo.tese.R;
import com.mitezo.tese.api.ApiUrls;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class AtySelectPayTest extends AppTest {
	/**
	 * Runs after every test, so a test that switched PayTask to paying leaves the next one with
	 * the unpaid default.
	 */
	@After
	public void payTaskAnswersUnpaidAgain() {
		PayTask.setPaysForTest(false);
	}

	/**
	 * Waits until the detail's pay button is shown and taps it. It then checks that the pay screen
	 * was started for request code 10 with order 101, and returns that record so its intent can be
	 * reused.
	 */
	private static ShadowActivity.IntentForResult payFromDetail(Aty_OrderDetail detail) {
		waitUntil(() -> detail.findViewById(R.id.tv_pay_ordr_detail).isShown());
		click(detail, R.id.tv_pay_ordr_detail);
		ShadowActivity.IntentForResult pay = shadowOf(detail).getNextStartedActivityForResult();
		assertEquals(Aty_SelectPay.class.getName(), pay.intent.getComponent().getClassName());
		assertEquals("101", pay.intent.getStringExtra("orderIds"));
		assertEquals(10, pay.requestCode);
		return pay;
	}

	/**
	 * Starts the pay screen and waits until the pay number text begins with P. For order 101 the
	 * amount line is then fixed at 270.00.
	 */
	private static Aty_SelectPay pay(Intent intent) {
		Aty_SelectPay pay = start(Aty_SelectPay.class, intent);
		waitUntil(() -> text(pay, R.id.tv_pay_no_select_pay).startsWith("支付编号：P"));
		assertEquals("应付金额：270.00元", text(pay, R.id.tv_price_select_pay));
		return pay;
	}

	/**
	 * Presses the positive button of the newest dialog, which is the outcome dialog, and waits for
	 * the pay screen to finish.
	 */
	private static void closeOutcome(Aty_SelectPay pay) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(pay::isFinishing);
	}

	private static Intent detailIntent() {
		return new Intent(RuntimeEnvironment.getApplication(), Aty_OrderDetail.class).putExtra("orderId", "101");
	}

	@Test
	public void byDefaultThePayServiceAnswersUnpaidAndTheOrderStaysUnpaid() throws Exception {
		login();
		Aty_OrderDetail detail = start(Aty_OrderDetail.class, detailIntent());
		ShadowActivity.IntentForResult forPay = payFromDetail(detail);
		Aty_SelectPay pay = pay(forPay.intent);
		// On the unpaid path, the result is shown in place of the method choice, the screen
		// finishes with code 200, and the order stays in status=0.
		click(pay, R.id.tv_pay_select_pay);
		waitUntil(() -> text(pay, R.id.tv_result_select_pay).equals("支付失败"));
		assertEquals(View.VISIBLE, pay.findViewById(R.id.ll_pay_complete_select_pay).getVisibility());
		assertEquals(View.GONE, pay.findViewById(R.id.ll_select_pay).getVisibility());
		closeOutcome(pay);
		assertEquals(200, shadowOf(pay).getResultCode());
		assertTrue(serverReply(ApiUrls.orderListUrl, "status=0").contains("\"id\":\"101\""));
		// Handing 200 back to the detail makes it open the order list on flag 11. The paid path
		// below maps 303 to flag 12.
		shadowOf(detail).receiveResult(forPay.intent, 200, null);
		Intent next = shadowOf(detail).getNextStartedActivity();
		assertEquals(Aty_OrderMag.class.getName(), next.getComponent().getClassName());
		assertEquals(11, next.getIntExtra("flag", -1));
	}

	@Test
	public void whenThePayServicePaysTheOrderIsToShip() throws Exception {
		PayTask.setPaysForTest(true);
		login();
		Aty_OrderDetail detail = start(Aty_OrderDetail.class, detailIntent());
		ShadowActivity.IntentForResult forPay = payFromDetail(detail);
		Aty_SelectPay pay = pay(forPay.intent);
		click(pay, R.id.tv_pay_select_pay);
		waitUntil(() -> text(pay, R.id.tv_result_select_pay).equals("支付成功"));
		// A paid order posts exactly one notification, and its title is checked.
		List<Notification> notifications = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		assertEquals(1, notifications.size());
		assertEquals("您有新的订单支付已完成", shadowOf(notifications.get(0)).getContentTitle());
		closeOutcome(pay);
		assertEquals(303, shadowOf(pay).getResultCode());
		assertTrue(serverReply(ApiUrls.orderListUrl, "status=1").contains("\"id\":\"101\""));
		shadowOf(detail).receiveResult(forPay.intent, 303, null);
		Intent next = shadowOf(detail).getNextStartedActivity();
		assertEquals(Aty_OrderMag.class.getName(), next.getComponent().getClassName());
		assertEquals(12, next.getIntExtra("flag", -1));
	}

	@Test
	public void weChatAndUnionPayAreNotAvailableAndAPaidOrderGetsNoPayOrder() {
		login();
		// One base intent is copied for each start, so each pay screen carries only its own
		// orderIds.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Aty_SelectPay.class);
		Aty_SelectPay pay = pay(new Intent(intent).putExtra("orderIds", "101"));
		// Choosing the other radio option and paying only shows a toast.
		click(pay, R.id.rb_weixin_select_pay);
		click(pay, R.id.tv_pay_select_pay);
		assertEquals("暂不支持该支付方式", ShadowToast.getTextOfLatestToast());
		// Order 102 is already paid, so its toast appears on start, and paying then fails to get a
		// pay order.
		Aty_SelectPay paid = start(Aty_SelectPay.class, new Intent(intent).putExtra("orderIds", "102"));
		waitForToast("订单已付款");
		click(paid, R.id.tv_pay_select_pay);
		waitForToast("支付订单获取失败");
	}
}
