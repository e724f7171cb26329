/*
 * Quintic ease-out curve (t-1)^5+1: 0 maps to 0, 0.5 maps to 0.96875 and 1 maps to 1, so motion is
 * fast early and slow late.
 */
package cn.d188.valnetix.widget;

import android.view.animation.Interpolator;

class QuintEaseOutInterpolator implements Interpolator {
    QuintEaseOutInterpolator() {
    }

    @Override
    public float getInterpolation(float input) {
        float t = input - 1.0f;
        return (((((t * t) * t) * t) * t) + 1.0f);
    }
}
