package com.mitezo.tese;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.mitezo.tese.activity.Aty_LoginSign;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import shopstub.ShopServer;

/**
 * Base of the job tests: one shop server stand-in for the whole run (ApiUrls reads the server
 * setting once), reset before each test, and the waits that the app's asynchronous requests need.
 */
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
	public void resetServer() throws java.io.IOException {
		server().reset();
	}

	/** Runs the main looper until the condition holds, as replies arrive from loopj's threads. */
	protected static void waitUntil(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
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

	protected static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		view.performClick();
	}

	/** Logs in as the seeded user through the login screen, as a user would. */
	protected static void login() {
		Aty_LoginSign login = start(Aty_LoginSign.class);
		type(login, R.id.et_name_user_login, "13800000000");
		type(login, R.id.et_pwd_user_login, "123456");
		click(login, R.id.tv_login_user_login);
		waitUntil(login::isFinishing);
	}
}
