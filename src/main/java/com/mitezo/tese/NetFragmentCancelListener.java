/*
 * When the fragment's progress dialog is cancelled, cancels the outstanding HttpClientUtil
 * request, then shows an empty-text toast for 300 on the host activity.
 */
package com.mitezo.tese;

import android.content.DialogInterface;

import com.mitezo.tese.json.HttpClientUtil;
import com.mitezo.tese.json.ToastUtil;

class NetFragmentCancelListener implements DialogInterface.OnCancelListener {
    final NetFragment fragment;

    NetFragmentCancelListener(NetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        HttpClientUtil.cancelRequest();
        ToastUtil.showToast(this.fragment.getActivity(), "", 300);
    }
}
