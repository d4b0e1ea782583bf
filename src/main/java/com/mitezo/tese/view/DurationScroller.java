/*
 * Scroller whose scroll durations are scaled by a settable factor; the default of 1 leaves them
 * unchanged.
 */
package com.mitezo.tese.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class DurationScroller extends Scroller {

    private double speedFactor = 1;


    public DurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }


    public void setSpeedFactor(double factor) {
        speedFactor = factor;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // E.g. factor 2.5 turns a 200 ms scroll into 500 ms; the product is truncated to int.
        super.startScroll(startX, startY, dx, dy, (int) (duration * speedFactor));
    }

}
