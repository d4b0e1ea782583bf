/*
 * Makes the home fragment re-request ApiUrls.recommendUrl asynchronously, with no parameters and
 * sequence code 2.
 */
package com.mitezo.tese.fragment;

import com.mitezo.tese.api.ApiUrls;

class HomeRefreshDelayTask implements Runnable {
    final HomeRefreshListener listener;

    HomeRefreshDelayTask(HomeRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.frag.requestAsync(ApiUrls.recommendUrl, null, 2);
    }
}
