/*
 * Fragment counterpart of NetActivity. requestWithMap and requestAsync post through HttpClientUtil
 * with handlers that show progressDialog and pass the body and request code to onResponse. On
 * failure the handlers show a retry dialog that can resend the request. There is no onRetry hook,
 * and clicks go to onViewClicked. The progress dialog is built in onCreate, so no request may
 * start before it.
 */
package com.mitezo.tese;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.mitezo.tese.json.HttpClientUtil;

import java.util.HashMap;

@SuppressLint("ShowToast")
public abstract class NetFragment extends Fragment implements View.OnClickListener {
    Dialog retryDialog;
    protected ProgressDialog progressDialog;

    /**
     * The params map is kept by the handler, so a retry sends this same HashMap object again.
     */
    public void requestWithMap(Context context, String url, HashMap<String, String> params, int requestCode) {
        HttpClientUtil.postWithMap(context, url, params, new NetFragmentMapHandler(this, requestCode, url, params));
    }

    public abstract void onViewClicked(View v);

    public abstract void onResponse(String response, int code);

    // Sets up the progress dialog shown while a request is running
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity supplies the dialog's context, so this needs the fragment attached.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("正在请求，请稍候...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(new NetFragmentCancelListener(this));
    }


    public void requestAsync(String url, HashMap<String, String> params, int requestCode) {
        HttpClientUtil.postWithMapNoCookies(url, params, new NetFragmentHandler(this, requestCode, url, params));
    }

    @Override
    public void onClick(View v) {
        onViewClicked(v);
    }
}
