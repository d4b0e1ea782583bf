/*
 * Opens the logistics screen with an orderNo extra after login(). A known order shows its waybill
 * number, its carrier and three station rows. An order with no record shows the no-logistics view
 * and hides the list. After a server reset, which leaves no session, the screen answers with a
 * login toast.
 */
package com.mitezo.tese.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.mitezo.tese.AppTest;
import com.mitezo.tese.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AtyFareDetailTest extends AppTest {
	private static Aty_FareDetail logistics(String orderNo) {
		return start(Aty_FareDetail.class,
				new Intent(RuntimeEnvironment.getApplication(), Aty_FareDetail.class).putExtra("orderNo", orderNo));
	}

	@Test
	public void theWaybillAndItsStationsAreShown() {
		login();
		Aty_FareDetail activity = logistics("20151128000103");
		ListView stations = (ListView) activity.findViewById(R.id.mlv_list_fare_detail);
		waitUntil(() -> stations.getAdapter().getCount() == 3);
		assertEquals("运单编号： SF1000000001", text(activity, R.id.tv_fare_num_fare_detail));
		assertEquals("物流公司： 顺丰速运", text(activity, R.id.tv_fare_name_fare_detail));
		assertEquals(View.GONE, activity.findViewById(R.id.tv_no_fare_fare_detail).getVisibility());
		assertEquals("[派送中, 到达杭州转运中心, 杭州站已揽件]", rowTexts(stations, R.id.tv_station_fare_detail).toString());
	}

	@Test
	public void noRecordShowsTheNoLogisticsViewAndNoSessionAsksToLogIn() throws Exception {
		login();
		Aty_FareDetail activity = logistics("20151130000102");
		// Waits on the visibility change because it happens only once the reply arrives. For such
		// an order the waybill label stays empty.
		waitUntil(() -> activity.findViewById(R.id.tv_no_fare_fare_detail).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, activity.findViewById(R.id.ptrsv_fare_detail).getVisibility());
		assertEquals("", text(activity, R.id.tv_fare_num_fare_detail));

		server().reset();
		logistics("20151128000103");
		waitForToast("请先登陆！");
	}
}
