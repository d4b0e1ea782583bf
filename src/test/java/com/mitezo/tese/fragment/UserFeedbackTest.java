/*
 * Tests feedback from the fourth tab of the main screen. Empty content is refused with a toast.
 * Real content sent without a session goes through once the user logs in from the prompt.
 */
package com.mitezo.tese.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.mitezo.tese.AppTest;
import com.mitezo.tese.R;
import com.mitezo.tese.activity.Aty_UserMag;
import com.mitezo.tese.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class UserFeedbackTest extends AppTest {
	/** Send feedback. */
	@Test
	public void feedbackRefusedWhenEmptyThenSentAgainAfterLoggingInFromThePrompt() throws Exception {
		MainActivity main = startOnTab(3);
		click(main, R.id.tv_feedback_my_page);
		Aty_UserMag mag = start(Aty_UserMag.class, shadowOf(main).getNextStartedActivity());
		click(mag, R.id.btn_submit_feed_back);
		assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());

		type(mag, R.id.et_content_feed_back, "希望多些茶叶");
		click(mag, R.id.btn_submit_feed_back);
		// After this login, no second click is made, so the send is expected to complete by
		// itself. The server's kept list confirms this below.
		loginFromPrompt(mag);
		waitUntil(mag::isFinishing);
		assertEquals("感谢您的反馈 我们会尽快改进 ", ShadowToast.getTextOfLatestToast());
		assertEquals(List.of("希望多些茶叶"), server().feedback());
	}
}
