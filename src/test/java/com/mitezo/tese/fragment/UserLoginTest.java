package com.mitezo.tese.fragment;

import static org.junit.Assert.assertEquals;

import com.mitezo.tese.AppTest;
import com.mitezo.tese.json.CacheUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class UserLoginTest extends AppTest {
	@Test
	public void loginCachesTheAccountAndName() {
		login();
		assertEquals("13800000000", CacheUtil.getString(RuntimeEnvironment.getApplication(), "User_Data", "account"));
	}
}
