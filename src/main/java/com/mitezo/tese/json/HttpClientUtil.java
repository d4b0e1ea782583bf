/*
 * Sends POST requests through one AsyncHttpClient shared by the whole app. It keeps the handle of
 * the latest request so cancelRequest can abort it; earlier requests still running cannot be
 * cancelled from here. Every post first closes the pool's expired connections. The two
 * context-taking methods install a PersistentCookieStore for that context before sending, so
 * cookies are kept in storage, and clearCookies empties that same store.
 */
package com.mitezo.tese.json;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import java.util.Map;

public class HttpClientUtil {
	private static AsyncHttpClient client = new AsyncHttpClient();
	private static RequestHandle handle;

	public static void cancelRequest() {
		handle.cancel(true);
	}

	public static void clearCookies(Context context) {
		new PersistentCookieStore(context).clear();
	}

	public static void postWithParams(Context context, String url,
			RequestParams params, AsyncHttpResponseHandler responseHandler) {
		client.getHttpClient().getConnectionManager()
				.closeExpiredConnections();
		PersistentCookieStore myCookieStore = new PersistentCookieStore(context);
		client.setCookieStore(myCookieStore);
		handle = client.post(url, params, responseHandler);
	}

	public static void postWithMap(Context context, String url,
			Map<String, String> map, AsyncHttpResponseHandler responseHandler) {
		client.getHttpClient().getConnectionManager()
				.closeExpiredConnections();
		PersistentCookieStore myCookieStore = new PersistentCookieStore(context);
		client.setCookieStore(myCookieStore);
		// A null or empty map sends the POST with no parameters at all instead of building an
		// empty RequestParams.
		if ((map == null) || (map.isEmpty())) {
			handle = client.post(url, responseHandler);
		} else {
			RequestParams params = new RequestParams(map);
			handle = client.post(url, params, responseHandler);
		}
	}

	/**
	 * Installs no cookie store itself; the shared client keeps whichever store an earlier call
	 * set, if any.
	 */
	public static void postWithMapNoCookies(String url, Map<String, String> map,
			AsyncHttpResponseHandler responseHandler) {
		client.getHttpClient().getConnectionManager()
				.closeExpiredConnections();
		if ((map == null) || (map.isEmpty())) {
			handle = client.post(url, responseHandler);
		} else {
			RequestParams params = new RequestParams(map);
			handle = client.post(url, params, responseHandler);
		}
	}
}
