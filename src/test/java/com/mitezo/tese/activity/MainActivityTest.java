/*
 * Checks the exit confirmation on the main screen. A back key-down shows a dialog, and its right
 * button only closes that dialog. After a second back, the left button finishes the activity.
 */
package com.mitezo.tese.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.TextView;

import com.mitezo.tese.AppTest;
import com.mitezo.tese.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MainActivityTest extends AppTest {
	/** Back on the main screen asks before leaving; 取消 stays, 确定 closes the app's main screen. */
	@Test
	public void backAsksBeforeExit() {
		MainActivity main = start(MainActivity.class);
		// Only the key-down event is dispatched, and that alone brings up the dialog.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Dialog ask = ShadowDialog.getLatestDialog();
		assertTrue(ask.isShowing());
		assertEquals("客官,您真的要走吗?", ((TextView) ask.findViewById(R.id.tv_content_dialog_ping_type)).getText().toString());
		ask.findViewById(R.id.btn_right_dialog_ping_type).performClick();
		assertFalse(ask.isShowing());
		assertFalse(main.isFinishing());
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The second back shows a new dialog, so it is fetched again rather than reusing ask.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_left_dialog_ping_type).performClick();
		assertTrue(main.isFinishing());
	}
}
