/*
 * Runs the pager's auto-scroll loop: a message with what 0 scrolls one page and queues the next. A
 * weakly held pager that has been collected ends the loop.
 */
package com.mitezo.tese.view;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class AutoScrollHandler extends Handler {

    private final WeakReference<AutoScrollViewPager> pagerRef;

    public AutoScrollHandler(AutoScrollViewPager pager) {
        pagerRef = new WeakReference<AutoScrollViewPager>(pager);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {

            case 0:
                AutoScrollViewPager pager = pagerRef.get();
                if (pager != null) {
                    // scroll one page at the auto-scroll speed, then queue the next scroll
                    pager.scroller.setSpeedFactor(pager.autoScrollFactor);
                    pager.scrollOnce();
                    pager.scroller.setSpeedFactor(pager.defaultScrollFactor);
                    // The delay adds the scroll's duration to the interval, e.g. interval 3000 ms
                    // and a 600 ms scroll give 3600 ms.
                    pager.scheduleNext(pager.interval + pager.scroller.getDuration());
                }
                break;

            default:
                break;
        }
    }
}
