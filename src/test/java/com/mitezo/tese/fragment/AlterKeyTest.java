/*
 * Tests for the set-password screen, reached two ways: from login for a forgotten password and
 * from the profile to change it. Both go through setPassword. It asks for an SMS code for the
 * number, takes that code from server().smsCode and submits it with the new password. The calling
 * screen then receives result 200 and reacts with a toast, and in the first case logs in with the
 * new password.
 */
package com.mitezo.tese.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.mitezo.tese.AppTest;
import com.mitezo.tese.R;
import com.mitezo.tese.activity.Aty_LoginSign;
import com.mitezo.tese.activity.Aty_UserInfo;
import com.mitezo.tese.activity.Aty_UserMag;
import com.mitezo.tese.api.ApiUrls;
import com.mitezo.tese.json.CacheUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class AlterKeyTest extends AppTest {
	/**
	 * Fills all four fields in order, submits, and returns the newest toast text, which is how
	 * each validation failure is checked.
	 */
	private static String submit(Aty_UserMag mag, String code, String phone, String password, String again) {
		type(mag, R.id.et_captcha_alter_key, code);
		type(mag, R.id.et_phone_alter_key, phone);
		type(mag, R.id.tv_new_one_key_alter_key, password);
		type(mag, R.id.tv_new_two_key_alter_key, again);
		click(mag, R.id.tv_new_key_submit_alter_key);
		return ShadowToast.getTextOfLatestToast();
	}

	private static void getCode(Aty_UserMag mag, String phone) {
		type(mag, R.id.et_phone_alter_key, phone);
		click(mag, R.id.tv_captcha_get_alter_key);
	}

	/**
	 * Takes the controller, not just the activity, so the screen can be paused, stopped and
	 * destroyed once it has finished. The activity is still returned for its result code.
	 */
	private static Aty_UserMag setPassword(ActivityController<Aty_UserMag> controller, String title) throws Exception {
		Aty_UserMag mag = controller.get();
		assertEquals(title, ((TextView) mag.findViewById(R.id.tv_title_main)).getText().toString());
		getCode(mag, "13800000000");
		waitForToast("验证码已发送");
		// After a code has been sent, the get-code view is no longer clickable.
		assertFalse(mag.findViewById(R.id.tv_captcha_get_alter_key).isClickable());
		submit(mag, server().smsCode("13800000000"), "13800000000", "654321", "654321");
		waitUntil(mag::isFinishing);
		assertEquals(200, shadowOf(mag).getResultCode());
		controller.pause().stop().destroy();
		return mag;
	}

	/** Reset a forgotten password, then log in with it. */
	@Test
	public void forgottenPasswordIsResetThenTheNewOneLogsIn() throws Exception {
		Aty_LoginSign login = start(Aty_LoginSign.class);
		click(login, R.id.tv_forget_user_login);
		Intent intent = shadowOf(login).getNextStartedActivityForResult().intent;
		ActivityController<Aty_UserMag> controller = Robolectric.buildActivity(Aty_UserMag.class, intent).setup();
		Aty_UserMag mag = controller.get();
		// The rules fail one at a time, each case keeping every earlier field valid. The order is:
		// code, empty phone, phone length (1380000 has only 7 digits), empty second password,
		// under six characters (65432), then a mismatch.
		assertEquals("请输入验证码", submit(mag, "", "", "", ""));
		assertEquals("手机号不能为空", submit(mag, "1234", "", "654321", "654321"));
		assertEquals("请输入正确手机号", submit(mag, "1234", "1380000", "654321", "654321"));
		assertEquals("密码不能为空", submit(mag, "1234", "13800000000", "654321", ""));
		assertEquals("密码不能小于六位", submit(mag, "1234", "13800000000", "65432", "65432"));
		assertEquals("请输入相同新密码", submit(mag, "1234", "13800000000", "654321", "654320"));
		// A number the server doesn't know gets an error toast instead of a code.
		getCode(mag, "13911112222");
		waitForToast("操作错误该手机号未注册");

		setPassword(controller, "忘记密码");
		shadowOf(login).receiveResult(intent, 200, null);
		assertEquals("设置密码成功 请登录 ", ShadowToast.getTextOfLatestToast());
		type(login, R.id.et_name_user_login, "13800000000");
		type(login, R.id.et_pwd_user_login, "654321");
		click(login, R.id.tv_login_user_login);
		waitUntil(login::isFinishing);
		assertEquals("13800000000", CacheUtil.getString(RuntimeEnvironment.getApplication(), "User_Data", "account"));
	}

	/** Change the password while logged in. */
	@Test
	public void passwordChangedWhileLoggedIn() throws Exception {
		login();
		Aty_UserInfo info = start(Aty_UserInfo.class);
		click(info, R.id.rl_password_user_info);
		Intent intent = shadowOf(info).getNextStartedActivityForResult().intent;
		Aty_UserMag mag = setPassword(Robolectric.buildActivity(Aty_UserMag.class, intent).setup(), "更新密码");
		// The profile is handed the same result code that the set-password screen finished with.
		shadowOf(info).receiveResult(intent, shadowOf(mag).getResultCode(), null);
		waitForToast("密码修改成功");
		// A direct login with the new password gets statusCode 200, while the old password now
		// gets 101.
		assertTrue(serverReply(null, ApiUrls.loginUrl, "account=13800000000&password=654321").contains("\"statusCode\":200"));
		assertTrue(serverReply(null, ApiUrls.loginUrl, "account=13800000000&password=123456").contains("\"statusCode\":101"));
	}
}
