/*
 * Follows a sub-station's article link into the web-view screen and checks the HTML it loads. For
 * a station with an article it checks the title, the article text and an image path made absolute
 * against the tese.server system property. For a station without one it checks the fixed text
 * 内容暂未上传.
 */
package com.mitezo.tese.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.mitezo.tese.AppTest;
import com.mitezo.tese.R;

import org.junit.Test;

public class AtyMyWebViewTest extends AppTest {
	/** The article link of a sub-station opens its first article with absolute image paths; a station without one says so. */
	@Test
	public void areaArticleShowsItsContent() {
		Aty_AreaDetail area = AtyAreaDetailTest.startArea("3", "杭州站");
		click(area, R.id.tv_area_article_area_detail);
		Intent next = shadowOf(area).getNextStartedActivity();
		assertEquals(11, next.getIntExtra("aty_flag", 0));
		Aty_MyWebView page = start(Aty_MyWebView.class, next);
		assertEquals("话说杭州站", ((TextView) page.findViewById(R.id.tv_title_main)).getText().toString());
		waitUntil(() -> shown(page) != null);
		assertTrue(shown(page).contains("话说杭州:西湖、龙井与丝绸。"));
		// The article's relative image path must be prefixed with the server address held in the
		// tese.server system property.
		assertTrue(shown(page).contains("src=\"" + System.getProperty("tese.server") + "/mitezo/upload/articleimg/green.png\""));

		Aty_AreaDetail other = AtyAreaDetailTest.startArea("4", "上海站");
		click(other, R.id.tv_area_article_area_detail);
		Aty_MyWebView empty = start(Aty_MyWebView.class, shadowOf(other).getNextStartedActivity());
		waitUntil(() -> shown(empty) != null);
		assertEquals("内容暂未上传", shown(empty));
	}

	/**
	 * Reads the data of the last loadDataWithBaseURL call recorded by Robolectric's WebView
	 * shadow, returning null before any call so waitUntil can poll it.
	 */
	static String shown(Aty_MyWebView page) {
		WebView web = page.findViewById(R.id.wv_more_my_web_view);
		return shadowOf(web).getLastLoadDataWithBaseURL() == null ? null : shadowOf(web).getLastLoadDataWithBaseURL().data;
	}
}
