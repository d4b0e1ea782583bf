/*
 * Tests registration in the sign fragment of Aty_LoginSign. The test switches between the login
 * and sign fragments, runs the local checks for getting and entering an SMS code, and gets the
 * server's refusals. It reads the code from the in-memory server, then registers. Registration is
 * expected to log the new account in, finish the screen with result 201 and cache the account.
 */
package com.mitezo.tese.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mitezo.tese.AppTest;
import com.mitezo.tese.R;
import com.mitezo.tese.activity.Aty_LoginSign;
import com.mitezo.tese.json.CacheUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class UserSignTest extends AppTest {
	/**
	 * Sets all four fields before the click, so each call checks one case on its own. It returns
	 * the toast shown at once, which covers only the local checks.
	 */
	private static String fill(View sign, String phone, String password, String again, String code, int button) {
		((EditText) sign.findViewById(R.id.et_phone_user_sign)).setText(phone);
		((EditText) sign.findViewById(R.id.et_pwd_user_sign)).setText(password);
		((EditText) sign.findViewById(R.id.et_repwd_user_sign)).setText(again);
		((EditText) sign.findViewById(R.id.et_captcha_user_sign)).setText(code);
		sign.findViewById(button).performClick();
		return ShadowToast.getTextOfLatestToast();
	}

	/** Register with an SMS code; 直接登陆 goes back to login. */
	@Test
	public void registerWithAnSmsCodeLogsIn() throws Exception {
		// The controller is kept so that the activity can be paused, stopped and destroyed at the
		// end.
		ActivityController<Aty_LoginSign> controller = Robolectric.buildActivity(Aty_LoginSign.class).setup();
		Aty_LoginSign activity = controller.get();
		click(activity, R.id.tv_extra_right);
		waitUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fl_frag_login_sign) instanceof User_SignFrag);
		// The button is looked up in the sign fragment's own view, so that fragment's link back to
		// login is the one clicked.
		activity.getSupportFragmentManager().findFragmentById(R.id.fl_frag_login_sign).getView().findViewById(R.id.tv_extra_right).performClick();
		waitUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fl_frag_login_sign) instanceof User_LoginFrag);
		// Switching back to login swaps the fragment only. It does not close the activity.
		assertFalse(activity.isFinishing());
		click(activity, R.id.tv_extra_right);
		waitUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fl_frag_login_sign) instanceof User_SignFrag);
		View sign = activity.getSupportFragmentManager().findFragmentById(R.id.fl_frag_login_sign).getView();
		TextView codeButton = sign.findViewById(R.id.tv_captcha_get_user_sign);
		int get = R.id.tv_captcha_get_user_sign;
		int register = R.id.tv_login_user_sign;

		assertEquals("请输入手机号", fill(sign, "", "", "", "", get));
		assertEquals("请输入正确手机号", fill(sign, "1391111", "", "", "", get));
		// The server refuses a phone number that is already registered.
		fill(sign, "13800000000", "", "", "", get);
		waitForToast("操作失败:该手机号已注册");
		fill(sign, "13911112222", "", "", "", get);
		waitForToast("验证码已发送");
		// Once a code is sent, the button stops taking clicks and shows a countdown. The test
		// waits for a two-digit value starting with 8.
		assertFalse(codeButton.isClickable());
		waitUntil(() -> codeButton.getText().toString().matches("8\\d"));

		// No SMS is sent, so the code is read from the server.
		String code = server().smsCode("13911112222");
		assertEquals("手机号、密码、验证码均不能为空", fill(sign, "13911112222", "abcdef", "abcdef", "", register));
		// The mismatch message includes both passwords typed.
		assertEquals("两次密码不一致abcdef  abcdeg", fill(sign, "13911112222", "abcdef", "abcdeg", code, register));
		assertEquals("请输入正确手机号", fill(sign, "1391111", "abcdef", "abcdef", code, register));
		assertEquals("密码不足六位", fill(sign, "13911112222", "abcde", "abcde", code, register));
		// The server refuses the wrong code. It keeps the stored code, so the real code still
		// works on the next attempt.
		fill(sign, "13911112222", "abcdef", "abcdef", "00000", register);
		waitForToast("操作失败:验证码错误");

		fill(sign, "13911112222", "abcdef", "abcdef", code, register);
		waitForToast("注册成功 已直接登陆");
		waitUntil(activity::isFinishing);
		// Registration is expected to end the screen with result code 201.
		assertEquals(201, shadowOf(activity).getResultCode());
		assertEquals("13911112222", CacheUtil.getString(RuntimeEnvironment.getApplication(), "User_Data", "account"));
		// A direct login with the new password confirms that the server stored the account.
		assertTrue(serverReply(null, com.mitezo.tese.api.ApiUrls.loginUrl, "account=13911112222&password=abcdef").contains("\"statusCode\":200"));
		controller.pause().stop().destroy();
	}
}
