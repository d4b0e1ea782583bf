/*
 * Tests for the profile screen and for the logged-in header on tab 3 of the main screen. They
 * cover the login prompt when logged out, the profile fields after login, and the avatar flow of
 * pick, crop and upload. They also cover logout. State is read back from three places: the views,
 * the User_Data cache through CacheUtil, and the server's replies to the URLs the app calls.
 */
package com.mitezo.tese.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.loopj.android.http.PersistentCookieStore;
import com.mitezo.tese.AppTest;
import com.mitezo.tese.R;
import com.mitezo.tese.api.ApiUrls;
import com.mitezo.tese.json.CacheUtil;

import org.apache.http.cookie.Cookie;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;

public class AtyUserInfoTest extends AppTest {
	/**
	 * Reads one key from the User_Data cache, which the tests below expect to be filled after
	 * login and empty after logout.
	 */
	private static String cached(String key) {
		return CacheUtil.getString(RuntimeEnvironment.getApplication(), "User_Data", key);
	}

	/**
	 * Opens the profile and waits until the account field shows the logged-in number before any
	 * other check.
	 */
	private static Aty_UserInfo profile() {
		Aty_UserInfo info = start(Aty_UserInfo.class);
		waitUntil(() -> "13800000000".equals(text(info, R.id.tv_account_user_info)));
		return info;
	}

	/** The tab 3 header shows the login link, or the cached name that opens the profile. */
	@Test
	public void myPageHeaderShowsTheLoginLinkOrTheCachedNameThatOpensTheProfile() {
		MainActivity loggedOut = startOnTab(3);
		assertEquals(View.VISIBLE, loggedOut.findViewById(R.id.tv_my_login).getVisibility());
		assertEquals(View.GONE, loggedOut.findViewById(R.id.tv_my_use_manage).getVisibility());
		login();
		MainActivity main = startOnTab(3);
		assertEquals(View.GONE, main.findViewById(R.id.tv_my_login).getVisibility());
		assertEquals("小明", text(main, R.id.tv_my_use_manage));
		click(main, R.id.tv_my_use_manage);
		assertEquals(Aty_UserInfo.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	/** The profile after its undismissable login prompt (取消 closes it). */
	@Test
	public void profileShowsTheUserAfterTheUndismissableLoginPrompt() {
		Aty_UserInfo cancelled = start(Aty_UserInfo.class);
		Dialog prompt = waitForDialog("您还没有登陆 哟！");
		// The prompt can't be cancelled by back or by a tap outside it. Only its buttons close it,
		// and the right button finishes the profile.
		assertFalse(shadowOf(prompt).isCancelable());
		prompt.findViewById(R.id.btn_right_dialog_ping_type).performClick();
		assertTrue(cancelled.isFinishing());

		Aty_UserInfo info = start(Aty_UserInfo.class);
		loginFromPrompt(info);
		waitUntil(() -> "13800000000".equals(text(info, R.id.tv_account_user_info)));
		assertEquals("小明", text(info, R.id.tv_name_user_info));
		assertEquals("男", text(info, R.id.tv_sex_user_info));
		// The birthday arrives as epoch milliseconds and is formatted in the JVM's default time
		// zone. The expected text is therefore formatted the same way rather than written out.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(799776000000L), text(info, R.id.tv_birthday_user_info));
		assertEquals("小明", cached("name"));
	}

	/**
	 * Opens the photo dialog, taps the given button and returns the intent it started for a
	 * result. It returns null when no activity was started.
	 */
	private static Intent photoFrom(Aty_UserInfo info, int button) {
		click(info, R.id.rl_photo_user_info);
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
		ShadowActivity.IntentForResult started = shadowOf(info).getNextStartedActivityForResult();
		return started == null ? null : started.intent;
	}

	/** A picture from the gallery, cropped and uploaded; no storage for the camera, a cancelled step, a missing file. */
	@Test
	public void avatarPickedAndCroppedIsUploaded() throws Exception {
		// With external storage unmounted, the camera button starts nothing and only shows a
		// toast.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		login();
		Aty_UserInfo info = profile();
		assertNull(photoFrom(info, R.id.take_photo_btn_dialog_select_photo));
		assertEquals("无法保存照片，请检查SD卡是否挂载", ShadowToast.getTextOfLatestToast());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Intent pick = photoFrom(info, R.id.pick_picture_btn_dialog_select_photo);
		// A cancelled pick only shows a toast.
		shadowOf(info).receiveResult(pick, Activity.RESULT_CANCELED, null);
		assertEquals("未获取图片 请重试", ShadowToast.getTextOfLatestToast());

		// A PNG from the test resources is copied into the cache directory, so the pick result
		// points at a readable file.
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
		try (InputStream in = shopstub.ShopServer.class.getResourceAsStream("orange.png")) {
			Files.copy(in, picture.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// The crop comes back OK, but nothing was written to its output file, so the upload is
		// refused with a toast.
		shadowOf(info).receiveResult(crop, Activity.RESULT_OK, null);
		assertEquals("图像不存在，上传失败", ShadowToast.getTextOfLatestToast());

		// Writes the picture to the crop's EXTRA_OUTPUT path and replays the same crop result,
		// which this time uploads.
		File cropped = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		Files.copy(picture.toPath(), cropped.toPath());
		shadowOf(info).receiveResult(crop, Activity.RESULT_OK, null);
		waitForToast("头像上传成功");
		// The cached photo changes from the old path to a new one under /upload/head/ that starts
		// with the account number. The server's user data carries that same path.
		waitUntil(() -> !"/upload/head/orange.png".equals(cached("photo")));
		assertTrue(cached("photo").startsWith("/upload/head/13800000000-"));
		assertTrue(serverReply(ApiUrls.userDataUrl, "").contains(cached("photo")));
	}

	/** Log out. */
	@Test
	public void logoutClearsTheCookiesTheCacheAndTheServerSession() throws Exception {
		login();
		Aty_UserInfo info = profile();
		Context context = RuntimeEnvironment.getApplication();
		// The session cookie is captured before logout, so the server can be asked with it
		// directly afterwards.
		Cookie session = new PersistentCookieStore(context).getCookies().get(0);
		click(info, R.id.btn_logout);
		waitUntil(info::isFinishing);
		assertTrue(new PersistentCookieStore(context).getCookies().isEmpty());
		assertNull(cached("account"));
		assertNull(cached("photo"));
		assertNull(cached("name"));
		// The old cookie, sent by hand, now gets statusCode 300. This shows the server ended the
		// session, not only that the app dropped it.
		assertTrue(serverReply(session.getName() + "=" + session.getValue(), ApiUrls.userDataUrl, "").contains("\"statusCode\":300"));
		assertEquals(View.VISIBLE, startOnTab(3).findViewById(R.id.tv_my_login).getVisibility());
	}
}
