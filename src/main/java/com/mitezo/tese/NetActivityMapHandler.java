/*
 * Response handler for NetActivity.requestWithMap. Start shows the progress dialog. Success closes
 * it and any open retry dialog before calling onResponse with the body text and request code.
 * Failure calls onRetry, closes progress and stores a new retry dialog whose listener resends the
 * same url and map.
 */
package com.mitezo.tese;

import com.mitezo.tese.json.DialogHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.Map;

import org.apache.http.Header;

class NetActivityMapHandler extends AsyncHttpResponseHandler {

    private final int requestCode;
    private final String url;
    private final Map<String, String> params;
    final NetActivity activity;

    NetActivityMapHandler(NetActivity activity, int requestCode, String url, Map<String,String> map) {
        super();
        this.activity = activity;
        this.requestCode = requestCode;
        this.url = url;
        this.params = map;
	}

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
         activity.onRetry(requestCode);
         activity.progressDialog.dismiss();
         NetActivityMapRetryListener retryListener=new NetActivityMapRetryListener(this, url, params, requestCode);
        // Stored on the activity so NetActivityMapRetryListener and onSuccess can reach and
        // dismiss it.
        activity.retryDialog = DialogHelper.showTwoButtonDialog(activity,retryListener, DialogHelper.RETRY_TEXTS, true);
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.progressDialog.show();
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        activity.progressDialog.dismiss();
        if(activity.retryDialog != null) {
            activity.retryDialog.dismiss();
        }

        // Uses the platform default charset to turn the bytes into text.
        activity.onResponse(new String(bytes), requestCode);
    }
}
