/*
 * Tests login on Aty_LoginSign. A good login is expected to cache the account, name and photo
 * under User_Data. Bad input is refused in a fixed order of local checks, then by the server's
 * replies, and leaves the screen open with no account cached.
 */
package com.mitezo.tese.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.mitezo.tese.AppTest;
import com.mitezo.tese.R;
import com.mitezo.tese.activity.Aty_LoginSign;
import com.mitezo.tese.json.CacheUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class UserLoginTest extends AppTest {
	/** A login caches the account, name and photo. */
	@Test
	public void loginCachesTheAccountAndName() {
		// login() is expected to sign in the account 13800000000, whose name and photo appear
		// below.
		login();
		assertEquals("13800000000", CacheUtil.getString(RuntimeEnvironment.getApplication(), "User_Data", "account"));
		assertEquals("小明", CacheUtil.getString(RuntimeEnvironment.getApplication(), "User_Data", "name"));
		assertEquals("/upload/head/orange.png", CacheUtil.getString(RuntimeEnvironment.getApplication(), "User_Data", "photo"));
	}

	/**
	 * Reads the latest toast right after the click. Only the local checks answer that fast, so
	 * server replies are awaited with waitForToast.
	 */
	private static String submit(Aty_LoginSign login, String account, String password) {
		type(login, R.id.et_name_user_login, account);
		type(login, R.id.et_pwd_user_login, password);
		click(login, R.id.tv_login_user_login);
		return ShadowToast.getTextOfLatestToast();
	}

	/** The checks in order, then the server's refusals. */
	@Test
	public void loginChecksRunInOrderAndTheServerRefusals() {
		Aty_LoginSign login = start(Aty_LoginSign.class);
		assertEquals("账号或密码不能为空", submit(login, "", "1234"));
		// With a 5-digit password the length check fires before the phone format is looked at.
		// With 6 digits the same phone fails the format check.
		assertEquals("密码不能小于六位", submit(login, "1380000", "12345"));
		assertEquals("请输入正确手机号", submit(login, "1380000", "123456"));
		// The account exists but the password is wrong.
		submit(login, "13800000000", "654321");
		waitForToast("密码错误 请重新登录");
		// A well-formed phone number that has no account.
		submit(login, "13911112222", "123456");
		waitForToast("操作失败:用户不存在");
		assertFalse(login.isFinishing());
		assertNull(CacheUtil.getString(RuntimeEnvironment.getApplication(), "User_Data", "account"));
	}
}
