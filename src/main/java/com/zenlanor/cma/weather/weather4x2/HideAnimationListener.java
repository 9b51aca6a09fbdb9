package com.zenlanor.cma.weather.weather4x2;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the outgoing digit once it has rolled out.
 */
final class HideAnimationListener implements Animation.AnimationListener {

    final TimeLayer4x2 layer;
    final View view;

    HideAnimationListener(TimeLayer4x2 layer, View view) {
        this.layer = layer;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        view.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
