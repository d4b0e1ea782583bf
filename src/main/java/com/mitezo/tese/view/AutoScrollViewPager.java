package com.mitezo.tese.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that moves on to the next page every interval while auto scroll is started. A touch
 * pauses it until the finger lifts.
 */
public class AutoScrollViewPager extends ViewPager {

    long interval = 1500;
    double autoScrollFactor = 1.0;
    double defaultScrollFactor = 1.0;

    private final AutoScrollHandler handler;
    private boolean autoScroll;

    public AutoScrollViewPager(Context context) {
        super(context);
        handler = new AutoScrollHandler(this);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new AutoScrollHandler(this);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void startAutoScroll() {
        autoScroll = true;
        scheduleNext(interval + scroller.getDuration());
    }

    public void stopAutoScroll() {
        autoScroll = false;
        handler.removeMessages(0);
    }

    void scheduleNext(long delayMs) {
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, delayMs);
    }

    /**
     * Without an adapter or with a single page there is nothing to move to. The last page of a
     * finite adapter is followed by the first.
     */
    void scrollOnce() {
        if (adapter == null || adapter.getCount() <= 1) {
            return;
        }
        int next = currentItem + 1;
        setCurrentItem(next == adapter.getCount() ? 0 : next, true);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (autoScroll) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                handler.removeMessages(0);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                scheduleNext(interval);
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
