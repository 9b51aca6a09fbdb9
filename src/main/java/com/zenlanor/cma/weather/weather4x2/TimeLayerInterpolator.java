/*
 * Animation curve that overshoots and then settles. Inputs 0 to 0.6 are doubled, reaching 1.2;
 * from there the value falls linearly to 0.85 at input 0.85 (1.2 - 0.25 * 1.4), then rises to 1.0
 * at input 1.
 */
package com.zenlanor.cma.weather.weather4x2;

import android.view.animation.Interpolator;

final class TimeLayerInterpolator implements Interpolator {

    final TimeLayer4x2 mClockLayer;

    TimeLayerInterpolator(
            TimeLayer4x2 clockLayer) {
        mClockLayer = clockLayer;
    }

    @Override
    public final float getInterpolation(float time) {
        float x;
        if (time <= 0.6f) {
            x = time * 2.0f;
        } else if (time <= 0.85f) {
            x = 1.2f - (time - 0.6f) * 1.4f;
        } else {
            x = 0.85f + (time - 0.85f) * 1.0f;
        }
        return x;
    }

}
