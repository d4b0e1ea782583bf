/*
 * Reacts to a pull-to-refresh on the home scroll view by posting a HomeRefreshDelayTask to start
 * the reload 10 ms later. It then ends the refresh indicator straight away, without waiting for
 * the response.
 */
package com.mitezo.tese.fragment;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 刷新上下滚动的视图
 */
class HomeRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
    final Main_HomeFrag frag;

    HomeRefreshListener(Main_HomeFrag main_HomeFrag) {
        this.frag = main_HomeFrag;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        frag.scrollView.postDelayed(new HomeRefreshDelayTask(this), 10);
        frag.scrollView.onRefreshComplete();
    }
}
