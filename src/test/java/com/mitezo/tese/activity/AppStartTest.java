/*
 * Checks both paths of the launch screen. On a first run, with no first_install flag in CacheUtil,
 * it shows a four-page guide that simulated swipes page through and that ends with a start button.
 * Once the flag is saved, it shows a welcome image and moves on to MainActivity after the image's
 * animation. frames advances the main looper's clock one 16 ms step at a time, so animation
 * callbacks fire in order.
 */
package com.mitezo.tese.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.mitezo.tese.AppTest;
import com.mitezo.tese.R;
import com.mitezo.tese.json.CacheUtil;
import com.mitezo.tese.view.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

public class AppStartTest extends AppTest {
	/**
	 * Advances the clock in 16 ms steps rather than one jump, so 1000 ms runs 63 steps (0 through
	 * 992), or 1008 ms in all.
	 */
	private static void frames(long millis) {
		for (long time = 0; time < millis; time += 16) {
			idleFor(16);
		}
	}

	/** The first run shows the guide pager; swipes page on; its start button opens MainActivity once. */
	@Test
	public void firstRunGuideSwipesToTheStartButton() {
		AppStart appStart = start(AppStart.class);
		assertFalse(appStart.isFinishing());
		ViewPager pager = appStart.findViewById(R.id.pager_boost);
		assertEquals(View.VISIBLE, pager.getVisibility());
		assertEquals(View.GONE, appStart.findViewById(R.id.iv_app_welcome).getVisibility());
		assertEquals(4, appStart.tutorialViews.size());
		idleFor(100);
		for (int page = 1; page < 4; page++) {
			// Each swipe is a leftward drag of 70% of the pager width. The 60 frames that follow
			// each idle 16 ms and call computeScroll, which advances the settling scroll until
			// scrollX equals the left edge of the expected page.
			drag(pager, -pager.getWidth() * 0.7f, 0);
			for (int frame = 0; frame < 60; frame++) {
				idleFor(16);
				pager.computeScroll();
			}
			assertEquals(appStart.tutorialViews.get(page).getLeft(), pager.getScrollX());
		}
		// The swipes alone start nothing. Only the start button on the fourth page launches
		// MainActivity, and the first_install flag is read back as true after that tap.
		assertNull(shadowOf(appStart).getNextStartedActivity());
		appStart.tutorialViews.get(3).findViewById(R.id.t4_start).performClick();
		Intent next = shadowOf(appStart).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(CacheUtil.getBoolean(appStart, "first_install", "first_install"));
	}

	/** Later runs show the welcome picture, then go on to MainActivity when its fade ends; with MainActivity live (not destroyed) it finishes at once. */
	@Test
	public void laterRunShowsTheWelcomeThenMain() {
		CacheUtil.save(org.robolectric.RuntimeEnvironment.getApplication(), "first_install", "first_install", true);
		// With the choreographer paused, the welcome animation advances only as frames() moves the
		// clock. This lets the test place the animation's end after 1000 ms and no later than 2500
		// ms.
		ShadowChoreographer.setPaused(true);
		AppStart appStart = start(AppStart.class);
		assertEquals(View.VISIBLE, appStart.findViewById(R.id.iv_app_welcome).getVisibility());
		assertEquals(View.GONE, appStart.findViewById(R.id.pager_boost).getVisibility());
		frames(1000);
		assertNull(shadowOf(appStart).getNextStartedActivity());
		frames(1500);
		assertEquals(MainActivity.class.getName(), shadowOf(appStart).getNextStartedActivity().getComponent().getClassName());
		// A MainActivity that has been set up and is still alive makes a new AppStart finish at
		// once. Once that instance is paused, stopped and destroyed, the next AppStart stays open.
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		assertTrue(start(AppStart.class).isFinishing());
		main.pause().stop().destroy();
		assertFalse(start(AppStart.class).isFinishing());
	}
}
