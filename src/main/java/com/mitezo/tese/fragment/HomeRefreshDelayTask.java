package com.mitezo.tese.fragment;

import com.mitezo.tese.api.ApiUrls;

class HomeRefreshDelayTask implements Runnable {
    final HomeRefreshListener task;

    HomeRefreshDelayTask(HomeRefreshListener homeRefreshListener) {
        this.task = homeRefreshListener;
    }

    @Override
    public void run() {
        // Reloads the recommendations with no parameters. The response arrives with sequence code
        // 2.
        task.frag.requestAsync(ApiUrls.recommendUrl, null, 2);
    }
}
