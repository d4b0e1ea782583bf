/*
 * Drives the address form that Aty_LocationMag opens for a result, starting from a list seeded by
 * AtyLocationMagTest.addresses. save fills the three fields, taps save and returns the latest
 * toast, so each validation message can be checked in turn. pick waits for a region name to appear
 * in the selector and taps it, one level per call. saved waits for the form to finish with result
 * code 10, hands that result to the list and waits until the list's last row shows the expected
 * joined address.
 */
package com.mitezo.tese.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.mitezo.tese.AppTest;
import com.mitezo.tese.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AtyAddLocationTest extends AppTest {
	private static String save(Aty_AddLocation add, String name, String phone, String detail) {
		type(add, R.id.et_name_add_location, name);
		type(add, R.id.et_phone_add_location, phone);
		type(add, R.id.et_detail_add_location, detail);
		click(add, R.id.tv_save_add_location);
		return ShadowToast.getTextOfLatestToast();
	}

	private static void pick(Aty_LocationSel sel, String area) {
		// Waits until the list exists and holds the wanted name. Each call follows an earlier tap
		// whose effect on the list lands later on the main looper.
		waitUntil(() -> sel.findViewById(R.id.lv_province_city_add_location) != null
				&& position(sel.findViewById(R.id.lv_province_city_add_location), area) >= 0);
		ListView list = sel.findViewById(R.id.lv_province_city_add_location);
		int position = position(list, area);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/**
	 * Returns the first row whose name view equals area, or -1 when none does. Rows are built
	 * through the adapter, so rows that are not on screen are checked too.
	 */
	private static int position(ListView list, String area) {
		for (int i = 0; i < list.getCount(); i++) {
			if (area.equals(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_name_location_sel)).getText().toString())) {
				return i;
			}
		}
		return -1;
	}

	private static void saved(Aty_LocationMag list, Intent intent, Aty_AddLocation add, String address) {
		waitUntil(add::isFinishing);
		assertEquals(10, shadowOf(add).getResultCode());
		shadowOf(list).receiveResult(intent, 10, null);
		// The new or edited address is expected in the last row, at count minus one. With two
		// seeded rows plus one added, that is row 2; after an edit of row 1 in a two-row list, it
		// is row 1.
		waitUntil(() -> address.equals(AtyLocationMagTest.text(list, AtyLocationMagTest.list(list).getCount() - 1, R.id.tv_location_location_mag)));
	}

	/** Add an address, its checks in order, the region picked level by level, a lost session. */
	@Test
	public void addressAddedAfterTheChecksWithARegionPickedLevelByLevel() throws Exception {
		Aty_LocationMag list = AtyLocationMagTest.addresses(2);
		click(list, R.id.iv_add_location_mag);
		Intent intent = shadowOf(list).getNextStartedActivityForResult().intent;
		Aty_AddLocation add = start(Aty_AddLocation.class, intent);
		// The messages come in a fixed order: empty name or phone, then empty detail, then a phone
		// that is too short, then no region chosen. Each case fills in what the one before it left
		// out.
		assertEquals("用户名、联系方式不能为空", save(add, "王五", "", "中山路3号"));
		assertEquals("详细地址不能为空", save(add, "王五", "13700000000", ""));
		assertEquals("请输入正确手机号", save(add, "王五", "1370000", "中山路3号"));
		assertEquals("请选择省市县地址", save(add, "王五", "13700000000", "中山路3号"));

		click(add, R.id.ll_city_add_location);
		Intent select = shadowOf(add).getNextStartedActivityForResult().intent;
		Aty_LocationSel sel = start(Aty_LocationSel.class, select);
		pick(sel, "浙江省");
		pick(sel, "宁波市");
		pick(sel, "鄞州区");
		waitUntil(sel::isFinishing);
		shadowOf(add).receiveResult(select, shadowOf(sel).getResultCode(), shadowOf(sel).getResultIntent());
		// The three picked names are each followed by a space, so the text ends with a trailing
		// one.
		assertEquals("浙江省 宁波市 鄞州区 ", ((TextView) add.findViewById(R.id.tv_city_text_add_location)).getText().toString());

		// Resetting the server drops the session, so the next save meets the login prompt. After
		// loginFromPrompt the save goes through, and the list shows region and detail joined with
		// no spaces.
		server().reset();
		save(add, "王五", "13700000000", "中山路3号");
		loginFromPrompt(add);
		saved(list, intent, add, "浙江省宁波市鄞州区中山路3号");
		assertEquals(3, AtyLocationMagTest.list(list).getCount());
		assertEquals("王五", AtyLocationMagTest.text(list, 2, R.id.tv_name_location_mag));
	}

	/** Edit an address from its row. */
	@Test
	public void addressEditedFromItsRowIsFilledInAndSaved() {
		Aty_LocationMag list = AtyLocationMagTest.addresses(2);
		// Editing row 1 opens the form already filled from that row. Its region text is
		// space-separated with no trailing space, unlike a freshly picked region.
		AtyLocationMagTest.tap(list, 1, R.id.tv_edit_bottom_location_mag);
		Intent intent = shadowOf(list).getNextStartedActivityForResult().intent;
		Aty_AddLocation edit = start(Aty_AddLocation.class, intent);
		assertEquals("李四", ((TextView) edit.findViewById(R.id.et_name_add_location)).getText().toString());
		assertEquals("13900000000", ((TextView) edit.findViewById(R.id.et_phone_add_location)).getText().toString());
		assertEquals("世纪大道2号", ((TextView) edit.findViewById(R.id.et_detail_add_location)).getText().toString());
		assertEquals("上海市 上海市 浦东新区", ((TextView) edit.findViewById(R.id.tv_city_text_add_location)).getText().toString());

		type(edit, R.id.et_detail_add_location, "世纪大道8号");
		click(edit, R.id.tv_save_add_location);
		saved(list, intent, edit, "上海市上海市浦东新区世纪大道8号");
		// The edit replaces the row instead of adding one, so the count stays at two.
		assertEquals(2, AtyLocationMagTest.list(list).getCount());
	}
}
