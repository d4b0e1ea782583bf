/*
 * Handles the retry dialog shown after a requestAsync failure. The left button finishes the
 * activity. The right button calls requestAsync again with the stored url, params and request
 * code. Both buttons then dismiss the activity's retry dialog, and any other view id does nothing.
 */
package com.mitezo.tese;

import android.view.View;

import java.util.Map;

class NetActivityRetryListener implements View.OnClickListener {
    final NetActivityHandler handler;
    private final String url;
    private final Map params;
    private final int requestCode;

    NetActivityRetryListener(NetActivityHandler handler, String url, Map params, int requestCode) {
        this.handler = handler;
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
                handler.activity.requestAsync(url, params, requestCode);
                handler.activity.retryDialog.dismiss();
                return;
        }

    }

}
