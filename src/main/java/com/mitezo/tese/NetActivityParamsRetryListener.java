/*
 * Handles the retry dialog shown after a requestWithParams failure. The left button finishes the
 * activity. The right button resends through requestWithParams with the captured context, url,
 * params and request code. Both buttons then dismiss the dialog stored on the activity.
 */
package com.mitezo.tese;

import android.content.Context;
import android.view.View;

import com.loopj.android.http.RequestParams;

class NetActivityParamsRetryListener implements View.OnClickListener {
    final NetActivityParamsHandler handler;
    private final Context context;
    private final String url;
    private final RequestParams params;
    private final int requestCode;

    NetActivityParamsRetryListener(NetActivityParamsHandler handler, Context context, String url, RequestParams params, int requestCode) {
        this.handler = handler;
        this.context = context;
        this.url = url;
        this.params = params;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.btn_left_dialog_ping_type:
                handler.activity.finish();
                handler.activity.retryDialog.dismiss();
                break;
            case R.id.btn_right_dialog_ping_type:
                // Resends with the context captured at the first request, so every retry uses that
                // same Context and RequestParams object.
                handler.activity.requestWithParams(context, url, params, requestCode);
                handler.activity.retryDialog.dismiss();
                return;
        }

    }

}
