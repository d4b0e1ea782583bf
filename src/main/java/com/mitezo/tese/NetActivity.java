/*
 * Base screen for network requests. Each request method hands HttpClientUtil a handler that shows
 * progressDialog on start and, on success, passes the body string and request code to onResponse.
 * On failure the handler calls onRetry and shows a retry dialog that can resend the same request.
 * View clicks are forwarded to the abstract onclick. onCreate must run before any request, since
 * the handlers use progressDialog directly.
 */
package com.mitezo.tese;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.mitezo.tese.json.HttpClientUtil;
import com.loopj.android.http.RequestParams;

import java.util.Map;

@SuppressLint( { "ShowToast", "NewApi" })
public abstract class NetActivity extends AppCompatActivity implements View.OnClickListener {
    // Set by a failure handler and dismissed by the retry buttons. Stays null until the first
    // failure.
    Dialog retryDialog = null;
    protected ProgressDialog progressDialog;

    public abstract void onclick(View v);

    // Called with the failed request code just before the retry dialog appears. It is empty here,
    // so subclasses override it only when they need to react.
    public void onRetry(int requestCode) {
    }


    // The retry button for this call passes the same context, url and params back here, so a
    // resent request reuses the same RequestParams object.
    protected void requestWithParams(Context context, String url, RequestParams params, int requestCode) {
        HttpClientUtil.postWithParams(context, url, params, new NetActivityParamsHandler(this, requestCode, context, url, params));
    }

    public void requestWithMap(Context context, String url, Map<String, String> params, int requestCode) {
        HttpClientUtil.postWithMap(context, url, params, new NetActivityMapHandler(this, requestCode, url, params));
    }

    public abstract void onResponse(String response, int code);

    // Posted through postWithMapNoCookies with a NetActivityHandler. That handler's retry button
    // calls this method again with the same arguments.
    public void requestAsync(String url, Map<String, String> params, int requestCode) {
        HttpClientUtil.postWithMapNoCookies(url, params, new NetActivityHandler(this, requestCode, url, params));
    }


    // Results of what a hosted fragment started through its activity (the login prompt) go on to the fragments.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        onclick(v);
    }

    // Every screen pushes itself onto ActivityStack in onCreate and leaves it here.
    @Override
    protected void onDestroy() {
        ActivityStack.getInstance().remove(this);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在请求，请稍候...");
        progressDialog.setCanceledOnTouchOutside(false);
        // Outside touches are ignored, but cancelling the dialog runs NetActivityCancelListener,
        // which cancels the HTTP request.
        progressDialog.setOnCancelListener(new NetActivityCancelListener(this));
    }
}
