/*
 * Response handler for NetActivity.requestWithParams. Start shows the progress dialog. Success
 * closes it and passes the body text and request code to onResponse. Failure calls onRetry, closes
 * progress and shows a retry dialog wired to resend with the original context, url and
 * RequestParams.
 */
package com.mitezo.tese;

import android.content.Context;

import com.mitezo.tese.json.DialogHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

class NetActivityParamsHandler extends AsyncHttpResponseHandler {
	final NetActivity activity;
    private final int requestCode;
    private final Context context;
    private final String url;
    private final RequestParams params;

    NetActivityParamsHandler(NetActivity activity,  int requestCode, Context context,  String url, RequestParams params) {
        this.activity=activity;
        this.requestCode = requestCode;
        this.context = context;
        this.url = url;
        this.params = params;
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
         activity.onRetry(requestCode);
         activity.progressDialog.dismiss();
         NetActivityParamsRetryListener retryListener= new NetActivityParamsRetryListener(this,context, url, params, requestCode);
        // Kept on the activity so the retry listener can dismiss it after a button press.
        activity.retryDialog = DialogHelper.showTwoButtonDialog(activity,retryListener, DialogHelper.RETRY_TEXTS, true);
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.progressDialog.show();
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        // Success dismisses only the progress dialog. The retry dialog is closed by the retry
        // listener right after it resends.
        activity.progressDialog.dismiss();
        activity.onResponse(new String(bytes), requestCode);
    }


}
