/*
 * Response handler for NetFragment.requestAsync. onStart shows the fragment's progress dialog.
 * onSuccess dismisses it and any retry dialog before handing the decoded body and request code to
 * onResponse. onFailure dismisses progress and shows a two-button retry dialog that can resend the
 * same url and params.
 */
package com.mitezo.tese;

import com.mitezo.tese.json.DialogHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.HashMap;

import org.apache.http.Header;

class NetFragmentHandler extends AsyncHttpResponseHandler {

    private final int requestCode;
    private final String url;
    private final HashMap params;
    final NetFragment fragment;

    NetFragmentHandler(NetFragment fragment, int requestCode, String url, HashMap map) {
        super();
        this.fragment = fragment;
        this.requestCode = requestCode;
        this.url = url;
        this.params = map;
	}



	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
         fragment.progressDialog.dismiss();
         NetFragmentRetryListener retryListener=new NetFragmentRetryListener(this, url, params, requestCode);
         // getContext returns null once the fragment is detached, so the fragment needs to be
         // attached when a failure arrives.
         fragment.retryDialog = DialogHelper.showTwoButtonDialog(fragment.getContext(),retryListener, DialogHelper.RETRY_TEXTS, true);
	}

    @Override
    public void onStart() {
        super.onStart();
        fragment.progressDialog.show();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        fragment.progressDialog.dismiss();
        if(fragment.retryDialog != null) {
            fragment.retryDialog.dismiss();
        }

        fragment.onResponse(new String(responseBody), requestCode);
    }
}
