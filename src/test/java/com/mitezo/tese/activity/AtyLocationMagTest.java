/*
 * Tests the address-management screen: listing after a login prompt, deletion through a confirm
 * dialog down to the empty view, and moving the default marker. The static helpers log in and open
 * the screen with the flag extra set to true. They read and click views on rows built straight
 * from the adapter, so rows that are not laid out on screen can still be checked.
 */
package com.mitezo.tese.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mitezo.tese.AppTest;
import com.mitezo.tese.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AtyLocationMagTest extends AppTest {
	/**
	 * Logs in before starting, so the first load already has a session, then blocks until the
	 * adapter reports exactly rows addresses.
	 */
	static Aty_LocationMag addresses(int rows) {
		login();
		Aty_LocationMag list = start(Aty_LocationMag.class, new Intent(RuntimeEnvironment.getApplication(), Aty_LocationMag.class).putExtra("flag", true));
		waitUntil(() -> list(list).getCount() == rows);
		return list;
	}

	static ListView list(Aty_LocationMag activity) {
		return activity.findViewById(R.id.lv_location_mag);
	}

	/**
	 * Builds a new row view with no convertView, so it reads the bound data even for rows not laid
	 * out on screen.
	 */
	static String text(Aty_LocationMag activity, int position, int id) {
		ListView list = list(activity);
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	/**
	 * Clicks a freshly built row view, which reaches the handler only because the adapter attaches
	 * its listeners inside getView.
	 */
	static void tap(Aty_LocationMag activity, int position, int id) {
		ListView list = list(activity);
		list.getAdapter().getView(position, null, list).findViewById(id).performClick();
	}

	/** Tab 3 opens the editable list; without a session the prompt's login reloads it. */
	@Test
	public void addressesShowAfterLoggingInFromThePromptWithTheDefaultMarked() {
		MainActivity main = startOnTab(3);
		click(main, R.id.tv_location_mag_my_pager);
		// The tab's entry starts the screen for a result and must pass flag true, the same extra
		// the helpers use.
		Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
		assertTrue(intent.getBooleanExtra("flag", false));
		Aty_LocationMag list = start(Aty_LocationMag.class, intent);
		// Without a session the screen prompts for a login, and logging in from that prompt
		// triggers the reload awaited next.
		loginFromPrompt(list);
		waitUntil(() -> list(list).getCount() == 2);
		assertEquals("张三", text(list, 0, R.id.tv_name_location_mag));
		assertEquals("13800000000", text(list, 0, R.id.tv_phone_location_mag));
		assertEquals("浙江省杭州市西湖区文三路1号", text(list, 0, R.id.tv_location_location_mag));
		// An empty default label marks the default address, while every other row shows 设置默认地址 as
		// its tap target.
		assertEquals("", text(list, 0, R.id.tv_default_location_mag));
		assertEquals("上海市上海市浦东新区世纪大道2号", text(list, 1, R.id.tv_location_location_mag));
		assertEquals("设置默认地址", text(list, 1, R.id.tv_default_location_mag));
		ListView view = list(list);
		// The bottom bar with the delete and default actions is visible on each row when flag is
		// true.
		assertEquals(View.VISIBLE, view.getAdapter().getView(0, null, view).findViewById(R.id.rl_location_bottom_adapter_location_mag).getVisibility());
		assertEquals(View.GONE, list.findViewById(R.id.ll_no_location_location_mag).getVisibility());
	}

	/** Delete after the confirm dialog; the last one leaves the empty view. */
	@Test
	public void deleteAsksFirstThenTheLastLeavesTheEmptyView() {
		Aty_LocationMag list = addresses(2);
		tap(list, 0, R.id.tv_delete_bottom_location_mag);
		Dialog dialog = waitForDialog("确定删除收货地址？");
		// The right button dismisses without deleting, so the count stays 2; the left button
		// confirms the deletion further down.
		dialog.findViewById(R.id.btn_right_dialog_ping_type).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(2, list(list).getCount());

		tap(list, 0, R.id.tv_delete_bottom_location_mag);
		waitForDialog("确定删除收货地址？").findViewById(R.id.btn_left_dialog_ping_type).performClick();
		waitForToast("地址删除成功");
		waitUntil(() -> list(list).getCount() == 1);
		assertEquals("李四", text(list, 0, R.id.tv_name_location_mag));

		tap(list, 0, R.id.tv_delete_bottom_location_mag);
		waitForDialog("确定删除收货地址？").findViewById(R.id.btn_left_dialog_ping_type).performClick();
		// With no address left, the empty view shows and the list itself is hidden.
		waitUntil(() -> list.findViewById(R.id.ll_no_location_location_mag).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, list(list).getVisibility());
		assertEquals(0, list(list).getCount());
	}

	/** Set the default address. */
	@Test
	public void setDefaultMovesTheMarker() {
		Aty_LocationMag list = addresses(2);
		// Tapping the second row's label makes it the default, so its label empties and the first
		// row's label reverts to 设置默认地址.
		tap(list, 1, R.id.tv_default_location_mag);
		waitForToast("设置默认地址成功");
		waitUntil(() -> "".equals(text(list, 1, R.id.tv_default_location_mag)));
		assertEquals("设置默认地址", text(list, 0, R.id.tv_default_location_mag));
	}
}
