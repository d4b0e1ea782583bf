/*
 * Checks how the region picker and the address screen recover from a failed request.
 * server().failNext makes the next request fail, which raises a dialog whose right button 重试
 * resends the request and whose left button 关闭 finishes the activity. The second test makes the
 * retried reply arrive while the picker is stopped, then recreates it, to show that the fragment
 * holding the region list survives both.
 */
package com.mitezo.tese.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;

import com.mitezo.tese.AppTest;
import com.mitezo.tese.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class AtyLocationSelTest extends AppTest {
	/** After a failed request the retry dialog re-sends it, or 关闭 closes the screen. */
	@Test
	public void failedRequestIsRetriedOrTheScreenClosed() throws Exception {
		server().failNext();
		Aty_LocationSel sel = start(Aty_LocationSel.class);
		Dialog retry = waitForDialog("网络连接失败，请检查网络后重试");
		assertEquals("关闭", ((Button) retry.findViewById(R.id.btn_left_dialog_ping_type)).getText().toString());
		assertEquals("重试", ((Button) retry.findViewById(R.id.btn_right_dialog_ping_type)).getText().toString());
		retry.findViewById(R.id.btn_right_dialog_ping_type).performClick();
		// The region list view exists only after the retried request succeeds, so the lookup stays
		// null until then; the reply holds three regions.
		waitUntil(() -> sel.findViewById(R.id.lv_province_city_add_location) != null);
		assertEquals(3, ((ListView) sel.findViewById(R.id.lv_province_city_add_location)).getCount());
		assertFalse(retry.isShowing());
		assertFalse(sel.isFinishing());

		login();
		server().failNext();
		Aty_LocationMag addresses = start(Aty_LocationMag.class);
		// 关闭 on the address screen's failure dialog finishes that screen.
		waitForDialog("网络连接失败，请检查网络后重试").findViewById(R.id.btn_left_dialog_ping_type).performClick();
		assertTrue(addresses.isFinishing());
	}

	/** The region list, arriving (on a retry) after the picker stopped, shows on return and stays when the picker is recreated. */
	@Test
	public void areaListOutlivesAStopAndARecreate() throws Exception {
		server().failNext();
		ActivityController<Aty_LocationSel> controller = Robolectric.buildActivity(Aty_LocationSel.class).setup();
		Dialog retry = waitForDialog("网络连接失败，请检查网络后重试");
		// Saving state and stopping before the retry makes the reply arrive while the activity is
		// stopped.
		controller.pause().saveInstanceState(new Bundle()).stop();
		retry.findViewById(R.id.btn_right_dialog_ping_type).performClick();
		// The fragment tagged TWO holds the region list; it is added even though the activity is
		// stopped.
		waitUntil(() -> controller.get().getSupportFragmentManager().findFragmentByTag("TWO") != null);
		controller.start().resume();
		assertEquals(3, ((ListView) controller.get().findViewById(R.id.lv_province_city_add_location)).getCount());
		// recreate tears the activity down and rebuilds it from saved state, and the list must
		// still show three regions.
		controller.recreate();
		assertEquals(3, ((ListView) controller.get().findViewById(R.id.lv_province_city_add_location)).getCount());
	}
}
