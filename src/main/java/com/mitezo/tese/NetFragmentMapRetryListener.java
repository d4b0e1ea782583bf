/*
 * Handles the retry dialog shown after a failed NetFragment.requestWithMap. The left button
 * finishes the host activity. The right button resends through requestWithMap with the fragment's
 * current context and the stored url, params and request code. Both buttons then dismiss the
 * fragment's retry dialog.
 */
package com.mitezo.tese;

import android.view.View;

import java.util.HashMap;

class NetFragmentMapRetryListener implements View.OnClickListener {
    final NetFragmentMapHandler handler;
    private final String url;
    private final HashMap params;
    private final int requestCode;

    NetFragmentMapRetryListener(NetFragmentMapHandler handler, String url, HashMap params, int requestCode) {
        this.handler = handler;
        this.url = url;
        this.params = params;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.btn_left_dialog_ping_type:
                // Finishing the host activity closes the whole screen, not only this fragment.
                handler.fragment.getActivity().finish();
                handler.fragment.retryDialog.dismiss();
                break;
            case R.id.btn_right_dialog_ping_type:
                handler.fragment.requestWithMap(handler.fragment.getContext(), url, params, requestCode);
                handler.fragment.retryDialog.dismiss();
                return;
        }

    }

}
