/*
 * Shows HTML content in a WebView in one of two modes picked by the "aty_flag" extra, which is 10
 * when absent. Mode 10 loads the "moreDetail" extra directly. Mode 11 takes the title from
 * "orgName" and requests the article list for "orgId" under tag 2; onResponse then wraps the first
 * article's content in a page and loads it. onResponse also handles tag 1, a goods detail whose
 * description is wrapped the same way. Image paths under the upload folders are prefixed with
 * ApiUrls.SERVER before loading, since the pages are loaded with a null base URL.
 */
package com.mitezo.tese.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.mitezo.tese.ActivityStack;
import com.mitezo.tese.NetActivity;
import com.mitezo.tese.R;
import com.mitezo.tese.beans.ArticleBean;
import com.mitezo.tese.beans.AryNetResultBean;
import com.mitezo.tese.beans.GoodsDetailBean;
import com.mitezo.tese.beans.ObjNetResultBean;
import com.mitezo.tese.api.ApiUrls;
import com.mitezo.tese.json.JsonParser;
import com.mitezo.tese.json.Logger;
import com.mitezo.tese.json.StringUtil;
import com.mitezo.tese.json.ToastUtil;

import java.util.HashMap;
import java.util.List;

public class Aty_MyWebView extends NetActivity {

	private WebView webView;
	private View backButton;
	private TextView titleView;
	private int mode = 0;

	private void loadContent(int flag) {

		// Views are looked up here, so this must run after setContentView.
		webView = (WebView) findViewById(R.id.wv_more_my_web_view);
		backButton = findViewById(R.id.tv_left_arrow_main);

		backButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.tv_title_main);

		initWebSettings();

		if (flag == 10) {
			titleView.setText("更多详情");
			String content = getIntent().getStringExtra("moreDetail");
			// For example, src="/mitezo/upload/productimg/a.jpg" becomes src= followed by
			// ApiUrls.SERVER and the same path; replaceAll treats its first argument as a regular
			// expression, which this plain path matches literally.
			content = content.replaceAll("/mitezo/upload/productimg",
					ApiUrls.SERVER+"/mitezo/upload/productimg");
			webView.loadDataWithBaseURL(null, content, "text/html", "utf-8",
					null);

		} else if (flag == 11) {

			titleView.setText(getIntent().getStringExtra("orgName"));
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("orgId", getIntent().getStringExtra("orgId"));
			map.put("type", "3");
			requestAsync(ApiUrls.articleListUrl, map, 2);

		}
	}

	private void initWebSettings() {
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		webView.setHorizontalScrollBarEnabled(false);

		settings.setSupportZoom(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		settings.setBuiltInZoomControls(true);
		// Starts the page at 125 percent; the built-in zoom controls let the user change it.
		webView.setInitialScale(125);
		settings.setJavaScriptEnabled(true);
		webView.setWebViewClient(new MyWebViewClient(this));
	}

	@Override
	public void onResponse(String result, int tag) {
		Logger.log(result);
		if (tag == 1) {
			ObjNetResultBean bean = JsonParser.parseObjResult(result);

			if (bean == null) {

				ToastUtil.showToast(Aty_MyWebView.this, "获取数据失败,请检查网络重试",
						500);

			} else if (bean.getStatusCode() == 200) {

				if (bean.getData() != null) {
					GoodsDetailBean goods = JsonParser.parseGoodsDetail(bean
							.getData().toString());

					// A missing detail or an empty description loads nothing, leaving the WebView
					// as it was.
					if (goods != null
							&& !StringUtil.isEmpty(goods.getDescription())) {

						StringBuffer html = new StringBuffer();

						// The charset meta tag matches the utf-8 encoding passed to
						// loadDataWithBaseURL, and word-break lets long unbroken text wrap inside
						// the padding.
						html.append(
								"<html><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /><body><p style=\"word-break:break-all; padding:12px;\">")
								.append(goods.getDescription().trim())
								.append("</p></body></html>");

						webView.loadDataWithBaseURL(null, html.toString(),
								"text/html", "utf-8", null);

					}
				}

			}
		} else if (tag == 2) {
			AryNetResultBean bean = JsonParser.parseArrayResult(result);

			if (bean == null) {
				ToastUtil.showToast(Aty_MyWebView.this, "获取数据失败,请检查网络重试",
						500);

			} else if (bean.getData() != null) {

				Logger.log(result);
				List<ArticleBean> articles = JsonParser
						.parseArticleList(bean.getData().toString());

				if (articles.size() > 0) {
					StringBuffer html = new StringBuffer();
					// Only the first article is shown; its content is trimmed before the image
					// paths are rewritten.
					String content = articles.get(0).getContent().trim();
					content = content.replaceAll("/mitezo/upload/articleimg",
							ApiUrls.SERVER+"/mitezo/upload/articleimg");
					html.append(
							"<html><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /><body><p style=\"word-break:break-all; padding:12px;\">")
							.append(content).append("</p></body></html>");
					webView.loadDataWithBaseURL(null, html.toString(),
							"text/html", "utf-8", null);

				} else {
					// An empty article list shows a plain placeholder message instead.
					webView.loadDataWithBaseURL(null, "内容暂未上传", "text/html",
							"utf-8", null);
				}

			}

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_my_web_view);
		ActivityStack.getInstance().push(this);
		loadContent(getIntent().getIntExtra("aty_flag", 10));

	}

	@Override
	public void onclick(View v) {
		if (v == backButton) {
			finish();
		}

	}

}
