/*
 * The main looper is driven by hand through settle, so each wait on the app advances its clock in
 * 100 ms steps. The server address is handed to the app through the tese.server system property
 * before any activity is built. show and texts print one line per screen, made of the visible
 * texts in layout order.
 */
package com.mitezo.tese.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.mitezo.tese.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import shopstub.ShopServer;

/**
 * The start, not a test: Robolectric plays the host. It starts the shop server stand-in
 * (stubs/, shopstub.ShopServer) on loopback, points the app at it, starts the application and the
 * launcher activity that the manifest names, as Android would, and prints what each screen shows
 * from the guide pages to MainActivity with the home page loaded. README: the start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		// Port 0 lets the server choose a free port, which is read back through port() to build
		// the URL.
		ShopServer server = ShopServer.start(0);
		// Set before the application and launcher are touched, so the address is in place when the
		// app starts.
		System.setProperty("tese.server", "http://127.0.0.1:" + server.port());
		System.out.println("[start] shop server stand-in at " + System.getProperty("tese.server"));
		Application app = RuntimeEnvironment.getApplication();
		System.out.println("[start] application " + app.getClass().getName());
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity screen = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		show(screen, "the launcher");
		// This cast holds only while the manifest's launcher is AppStart; otherwise a
		// ClassCastException ends the run. The guide loop reads its tutorialViews.
		AppStart appStart = (AppStart) screen;
		View startButton = null;
		for (int page = 0; page < appStart.tutorialViews.size(); page++) {
			((com.mitezo.tese.view.ViewPager) screen.findViewById(R.id.pager_boost)).setCurrentItem(page);
			settle();
			View pageView = appStart.tutorialViews.get(page);
			System.out.println("[AppStart] guide page " + (page + 1) + " of " + appStart.tutorialViews.size() + ": " + texts(pageView));
			// A page without t4_start keeps the previous value. The tap after the loop therefore
			// uses the start button of the last page that has one.
			startButton = pageView.findViewById(R.id.t4_start) != null ? pageView.findViewById(R.id.t4_start) : startButton;
		}
		System.out.println("[start] tap \"" + ((TextView) startButton).getText() + "\"");
		startButton.performClick();
		// Robolectric only records the start, so the next activity is built by hand from the
		// recorded intent.
		Intent next = shadowOf(screen).getNextStartedActivity();
		Activity main = Robolectric.buildActivity(
				Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		ListView goods = main.findViewById(R.id.mlv_goods_suggest);
		// Polls for up to 20 s of wall time, settling the looper each round, because the home list
		// fills asynchronously.
		long end = System.currentTimeMillis() + 20000;
		while (goods.getAdapter().getCount() == 0 && System.currentTimeMillis() < end) {
			settle();
			Thread.sleep(20);
		}
		settle();
		// The server is stopped before the empty check, so it is shut down even when the load
		// failed.
		server.stop();
		if (goods.getAdapter().getCount() == 0) {
			throw new AssertionError("the home page did not load from the stand-in");
		}
		show(main, "home page loaded from the stand-in");
	}

	private static void settle() {
		// Runs the main-looper tasks that fall due within the next 100 ms of the paused clock.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	private static void show(Activity activity, String note) {
		System.out.println("[" + activity.getClass().getSimpleName() + "] " + note
				+ (note.isEmpty() ? "" : ": ") + texts(activity.getWindow().getDecorView()));
	}

	/** The texts of the visible text views, in layout order. */
	private static String texts(View root) {
		List<String> out = new ArrayList<>();
		collect(root, out);
		// A tree with no visible text, such as a page that is only an image, prints as the fixed
		// marker.
		return out.isEmpty() ? "(a picture)" : String.join(" | ", out);
	}

	private static void collect(View view, List<String> out) {
		// A view that isn't VISIBLE is skipped together with all its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
			// Newlines are flattened so that each screen prints on one line.
			out.add(((TextView) view).getText().toString().trim().replace('\n', ' '));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
