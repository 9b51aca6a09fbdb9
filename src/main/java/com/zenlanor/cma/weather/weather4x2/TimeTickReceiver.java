package com.zenlanor.cma.weather.weather4x2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Rebuilds the panel's date line on time broadcasts.
 */
final class TimeTickReceiver extends BroadcastReceiver {

    final TimeWeatherLayer4x2 layer;

    TimeTickReceiver(TimeWeatherLayer4x2 layer) {
        this.layer = layer;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        layer.post(new DateUpdateRunnable(this));
    }
}
