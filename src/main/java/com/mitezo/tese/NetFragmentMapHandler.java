/*
 * Response handler for NetFragment.requestWithMap. Start shows the progress dialog. Success closes
 * it and any retry dialog, then calls onResponse with the body text and request code. Failure
 * closes progress and shows a retry dialog wired to resend the same url and map.
 */
package com.mitezo.tese;

import com.mitezo.tese.json.DialogHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.HashMap;

import org.apache.http.Header;

class NetFragmentMapHandler extends AsyncHttpResponseHandler {

    private final int requestCode;
    private final String url;
    private final HashMap params;
    final NetFragment fragment;

    NetFragmentMapHandler(NetFragment fragment, int requestCode, String url, HashMap map) {
        super();
        this.fragment = fragment;
        this.requestCode = requestCode;
        this.url = url;
        this.params = map;
	}

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
         fragment.progressDialog.dismiss();
         NetFragmentMapRetryListener retryListener=new NetFragmentMapRetryListener(this, url, params, requestCode);
         // Stored on the fragment so the retry listener and a later success can dismiss it.
         fragment.retryDialog = DialogHelper.showTwoButtonDialog(fragment.getContext(),retryListener, DialogHelper.RETRY_TEXTS, true);
    }

    @Override
    public void onStart() {
        super.onStart();
        fragment.progressDialog.show();
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        fragment.progressDialog.dismiss();
        if(fragment.retryDialog != null) {
            fragment.retryDialog.dismiss();
        }

        // Decoded with the platform default charset.
        fragment.onResponse(new String(bytes), requestCode);
    }
}
