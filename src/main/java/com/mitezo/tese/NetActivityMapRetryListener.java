/*
 * Handles the two buttons of the retry dialog after a requestWithMap failure. The left one
 * finishes the activity; the right one resends the same url, params and request code through
 * requestWithMap. Both then dismiss the stored retry dialog, and other view ids are ignored.
 */
package com.mitezo.tese;

import android.view.View;

import java.util.Map;

class NetActivityMapRetryListener implements View.OnClickListener {
    final NetActivityMapHandler handler;
    private final String url;
    private final Map params;
    private final int requestCode;

    NetActivityMapRetryListener(NetActivityMapHandler handler, String url, Map params, int requestCode) {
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
                // The activity itself serves as the context for the resent request.
                handler.activity.requestWithMap(handler.activity, url, params, requestCode);
                handler.activity.retryDialog.dismiss();
                return;
        }

    }

}
