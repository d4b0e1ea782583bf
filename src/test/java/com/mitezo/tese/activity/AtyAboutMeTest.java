/*
 * Opens the About screen, checks the version label, then exercises both of its confirm dialogs. On
 * the hotline dialog, the left button starts a dial intent and dismisses the dialog. On the
 * website dialog, the right button only dismisses it, while the left button starts a view intent
 * for the site.
 */
package com.mitezo.tese.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.mitezo.tese.AppTest;
import com.mitezo.tese.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class AtyAboutMeTest extends AppTest {
	/** About shows the version; the hotline dialog dials the number and the website dialog opens the site. */
	@Test
	public void aboutShowsVersionAndDialsOrOpensTheSite() {
		Aty_AboutMe about = start(Aty_AboutMe.class);
		assertEquals("1.0", ((TextView) about.findViewById(R.id.tv_get_version_about_me)).getText().toString());

		click(about, R.id.tv_callme_about_me);
		Dialog call = ShadowDialog.getLatestDialog();
		assertEquals("客服热线：4000000000", ((TextView) call.findViewById(R.id.tv_content_dialog_ping_type)).getText().toString());
		call.findViewById(R.id.btn_left_dialog_ping_type).performClick();
		Intent dial = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:4000000000", dial.getDataString());
		assertFalse(call.isShowing());

		// The website dialog is opened twice: the first time its right button dismisses it without
		// starting anything, which the null next-started activity confirms, and the second time
		// the left button is tried.
		click(about, R.id.tv_website_about_me);
		Dialog site = ShadowDialog.getLatestDialog();
		site.findViewById(R.id.btn_right_dialog_ping_type).performClick();
		assertFalse(site.isShowing());
		assertEquals(null, shadowOf(about).getNextStartedActivity());
		click(about, R.id.tv_website_about_me);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_left_dialog_ping_type).performClick();
		Intent view = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://www.shop.example", view.getDataString());
	}
}
