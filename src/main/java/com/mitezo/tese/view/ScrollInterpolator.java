/*
 * Eases scrolls out: progress 0.5 maps to 0.96875, while 0 and 1 map to themselves.
 */
package com.mitezo.tese.view;

import android.view.animation.Interpolator;

class ScrollInterpolator implements Interpolator {

    // quintic ease-out: 1 + (t - 1)^5
    @Override
    public float getInterpolation(float t) {
        t = t - 1.0f;
        return t * t * t * t * t + 1.0f;
    }
}
