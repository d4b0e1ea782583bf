/*
 * Tests the profile edit screen. Each edit opens it from a row of the profile, submits a change,
 * checks the success toast and passes the edit screen's result back, so the profile is expected to
 * show the new value. A second test submits with no session, after the edit screen has been
 * recreated.
 */
package com.mitezo.tese.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.DatePicker;
import android.widget.RadioButton;

import com.mitezo.tese.AppTest;
import com.mitezo.tese.R;
import com.mitezo.tese.activity.Aty_UserInfo;
import com.mitezo.tese.activity.Aty_UserMag;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Consumer;

public class UserEidtUserDataTest extends AppTest {
	/**
	 * Runs one round trip: click the profile row, open the edit screen from the intent the profile
	 * started for a result, apply the change, submit, and return the result code to the profile.
	 */
	private static void edit(Aty_UserInfo info, int row, String title, Consumer<Aty_UserMag> change, int submit) {
		click(info, row);
		// Reusing the intent the profile started gives the edit screen the same extras that choose
		// which field it edits.
		Intent intent = shadowOf(info).getNextStartedActivityForResult().intent;
		Aty_UserMag mag = start(Aty_UserMag.class, intent);
		assertEquals(title, text(mag, R.id.tv_title_main));
		change.accept(mag);
		click(mag, submit);
		waitUntil(mag::isFinishing);
		assertEquals("个人信息修改成功", ShadowToast.getTextOfLatestToast());
		// Without this, the profile never gets the result from the edit screen, so the waits that
		// follow would have nothing to refresh them.
		shadowOf(info).receiveResult(intent, shadowOf(mag).getResultCode(), null);
	}

	/** Edit the nickname, sex and birthday. */
	@Test
	public void nicknameSexAndBirthdayChangeOnTheServerAndShowOnTheProfile() {
		login();
		Aty_UserInfo info = start(Aty_UserInfo.class);
		waitUntil(() -> "小明".equals(text(info, R.id.tv_name_user_info)));

		edit(info, R.id.rl_name_user_info, "设置昵称", mag -> {
			click(mag, R.id.tv_name_submit_user_data);
			assertEquals("请先输入昵称", ShadowToast.getTextOfLatestToast());
			type(mag, R.id.tv_name_user_data, "小红");
		}, R.id.tv_name_submit_user_data);
		waitUntil(() -> "小红".equals(text(info, R.id.tv_name_user_info)));

		// Submitting the sex screen without choosing anything is expected to leave the profile
		// showing 保密.
		edit(info, R.id.rl_sex_user_info, "设置性别", mag -> { }, R.id.tv_sex_submit_user_data);
		waitUntil(() -> "保密".equals(text(info, R.id.tv_sex_user_info)));
		edit(info, R.id.rl_sex_user_info, "设置性别",
				mag -> ((RadioButton) mag.findViewById(R.id.rb_nv_sex_user_data)).setChecked(true), R.id.tv_sex_submit_user_data);
		waitUntil(() -> "女".equals(text(info, R.id.tv_sex_user_info)));

		// DatePicker months count from zero, so 2000, 0, 15 is shown as 2000-01-15.
		edit(info, R.id.rl_birthday_user_info, "设置生日",
				mag -> ((DatePicker) mag.findViewById(R.id.dp_birthday_edit_user_data)).updateDate(2000, 0, 15), R.id.tv_birthday_submit_user_data);
		waitUntil(() -> "2000-01-15".equals(text(info, R.id.tv_birthday_user_info)));
	}

	/** Without a session the edit shows the login prompt, also once the screen is recreated (rotated). */
	@Test
	public void editWithoutSessionShowsTheLoginPrompt() {
		// The extra flag=2 opens the nickname screen, as the title check below confirms.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Aty_UserMag.class).putExtra("flag", 2);
		// recreate() rebuilds the activity as a configuration change would. The checks that follow
		// run on the new instance.
		Aty_UserMag mag = Robolectric.buildActivity(Aty_UserMag.class, intent).setup().recreate().get();
		assertEquals("设置昵称", text(mag, R.id.tv_title_main));
		type(mag, R.id.tv_name_user_data, "小红");
		click(mag, R.id.tv_name_submit_user_data);
		waitForDialog("您还没有登陆 哟！");
	}
}
