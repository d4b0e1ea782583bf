/*
 * Response handler for NetActivity.requestAsync that drives the activity's dialogs. onStart shows
 * progressDialog. onSuccess dismisses it and any retry dialog, then passes the decoded body and
 * request code to onResponse. onFailure calls onRetry, dismisses progress and shows a two-button
 * retry dialog wired to resend the same url and params.
 */
package com.mitezo.tese;

import com.mitezo.tese.json.DialogHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.Map;

import org.apache.http.Header;

class NetActivityHandler extends AsyncHttpResponseHandler {

    private final int requestCode;
    private final String url;
    private final Map params;
    final NetActivity activity;

    NetActivityHandler(NetActivity activity, int requestCode, String url, Map map) {
        super();
        this.activity = activity;
        this.requestCode = requestCode;
        this.url = url;
        this.params = map;
	}



	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
         activity.onRetry(requestCode);
         activity.progressDialog.dismiss();
         NetActivityRetryListener retryListener=new NetActivityRetryListener(this, url, params, requestCode);
         // The dialog is kept on the activity so the retry listener and a later success can
         // dismiss it.
         activity.retryDialog = DialogHelper.showTwoButtonDialog(activity,retryListener, DialogHelper.RETRY_TEXTS, true);
	}

    @Override
    public void onStart() {
        super.onStart();
        activity.progressDialog.show();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        activity.progressDialog.dismiss();
        if(activity.retryDialog != null) {
            activity.retryDialog.dismiss();
        }

        // The body is decoded with the platform default charset.
        activity.onResponse(new String(responseBody), requestCode);
    }
}
