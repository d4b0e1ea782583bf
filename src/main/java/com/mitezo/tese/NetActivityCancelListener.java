/*
 * When the activity's progress dialog is cancelled, cancels the outstanding HttpClientUtil
 * request, then shows an empty-text toast with duration 300 through ToastUtil.
 */
package com.mitezo.tese;

import android.content.DialogInterface;

import com.mitezo.tese.json.HttpClientUtil;
import com.mitezo.tese.json.ToastUtil;

class NetActivityCancelListener implements DialogInterface.OnCancelListener {
    final NetActivity activity;

    NetActivityCancelListener(NetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        HttpClientUtil.cancelRequest();
        ToastUtil.showToast(this.activity, "", 300);
    }
}
