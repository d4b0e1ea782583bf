package com.mitezo.tese;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.mitezo.tese.activity.Aty_LoginSign;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import shopstub.ShopServer;

/** Base of the app tests: one shop server stand-in for the run, reset before each test, and the waits for its replies. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	private static ShopServer server;

	protected static ShopServer server() throws java.io.IOException {
		if (server == null) {
			server = ShopServer.start(0);
			System.setProperty("tese.server", "http://127.0.0.1:" + server.port());
		}
		return server;
	}

	@Before
	public void resetServer() throws Exception {
		server().reset();
		java.lang.reflect.Field activities = ActivityStack.class.getDeclaredField("activities");
		activities.setAccessible(true);
		activities.set(null, null);
	}

	@After
	public void awaitReplies() {
		waitUntil(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds, as replies arrive from loopj's threads. */
	protected static void waitUntil(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 30000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	protected static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	protected static <T extends Activity> T start(Class<T> type) {
		return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
	}

	/** Waits for a toast with this text. */
	protected static void waitForToast(String text) {
		waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	protected static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	protected static String text(Activity activity, int id) {
		return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
	}

	protected static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		view.performClick();
	}

	/** The text of the view with this id in each row the list's adapter shows, in order. */
	protected static java.util.List<String> rowTexts(android.widget.AdapterView<?> list, int id) {
		java.util.List<String> texts = new java.util.ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = ((android.widget.Adapter) list.getAdapter()).getView(i, null, list);
			texts.add(((android.widget.TextView) row.findViewById(id)).getText().toString());
		}
		return texts;
	}

	/** Drags a finger from the view's centre by (dx, dy) in ten steps through dispatchTouchEvent: a swipe or a pull. */
	protected static void drag(View view, float dx, float dy) {
		float x = view.getWidth() / 2f;
		float y = view.getHeight() / 2f;
		long down = android.os.SystemClock.uptimeMillis();
		view.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++) {
			view.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 16 * i,
					android.view.MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0));
		}
		view.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 176, android.view.MotionEvent.ACTION_UP, x + dx, y + dy, 0));
	}

	/** Posts a form to the stand-in in a session of its own as the seeded user: the server's state, apart from the app. */
	protected static String serverReply(String url, String form) throws java.io.IOException {
		String cookie = serverPost(com.mitezo.tese.api.ApiUrls.loginUrl, "account=13800000000&password=123456", null)
				.getHeaderField("Set-Cookie").split(";")[0];
		return new String(serverPost(url, form, cookie).getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
	}

	private static java.net.HttpURLConnection serverPost(String url, String form, String cookie) throws java.io.IOException {
		java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
		connection.setDoOutput(true);
		if (cookie != null) {
			connection.setRequestProperty("Cookie", cookie);
		}
		connection.getOutputStream().write(form.getBytes(java.nio.charset.StandardCharsets.UTF_8));
		connection.getResponseCode();
		return connection;
	}

	/** Logs in as the seeded user through the login screen, as a user would. */
	protected static void login() {
		Aty_LoginSign login = start(Aty_LoginSign.class);
		type(login, R.id.et_name_user_login, "13800000000");
		type(login, R.id.et_pwd_user_login, "123456");
		click(login, R.id.tv_login_user_login);
		waitUntil(login::isFinishing);
	}

	/** The shown two-button dialog (login prompt, retry, confirm) once it reads this text. */
	protected static android.app.Dialog waitForDialog(String text) {
		waitUntil(() -> {
			android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
			View content = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.tv_content_dialog_ping_type);
			return content != null && text.equals(((android.widget.TextView) content).getText().toString());
		});
		return org.robolectric.shadows.ShadowDialog.getLatestDialog();
	}

	/** Taps 登陆 on the login prompt over host, logs in on the screen it opens and hands that screen's result to host. */
	protected static void loginFromPrompt(Activity host) {
		waitForDialog("您还没有登陆 哟！").findViewById(R.id.btn_left_dialog_ping_type).performClick();
		Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
		Aty_LoginSign login = start(Aty_LoginSign.class, intent);
		type(login, R.id.et_name_user_login, "13800000000");
		type(login, R.id.et_pwd_user_login, "123456");
		click(login, R.id.tv_login_user_login);
		waitUntil(login::isFinishing);
		shadowOf(host).receiveResult(intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
	}

	/** Posts a form to the stand-in with this cookie (null for none) and returns the reply. */
	protected static String serverReply(String cookie, String url, String form) throws java.io.IOException {
		return new String(serverPost(url, form, cookie).getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
	}

	/** Starts the main screen and switches to the tab at this index (Robolectric's TabHost draws no tab views to tap). */
	protected static com.mitezo.tese.activity.MainActivity startOnTab(int index) {
		com.mitezo.tese.activity.MainActivity main = start(com.mitezo.tese.activity.MainActivity.class);
		((android.widget.TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(index);
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}
}
