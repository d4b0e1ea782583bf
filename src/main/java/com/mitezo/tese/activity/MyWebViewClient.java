package com.mitezo.tese.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Opens links inside the page's own WebView instead of handing them to a browser.
 */
class MyWebViewClient extends WebViewClient {
    final Aty_MyWebView webViewActivity;

    MyWebViewClient(Aty_MyWebView webViewActivity) {
        this.webViewActivity = webViewActivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
