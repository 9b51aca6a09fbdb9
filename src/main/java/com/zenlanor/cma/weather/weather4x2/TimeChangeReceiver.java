package com.zenlanor.cma.weather.weather4x2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

/**
 * Brings the clock to the current time on time broadcasts, and recolours it on a theme change.
 */
final class TimeChangeReceiver extends BroadcastReceiver {

    final TimeLayer4x2 timeLayer;

    TimeChangeReceiver(TimeLayer4x2 timeLayer) {
        this.timeLayer = timeLayer;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if ("action_theme_changed".equals(intent.getAction())) {
            timeLayer.post(new TimeLayerRefresher(timeLayer));
        } else {
            Calendar calendar = Calendar.getInstance();
            timeLayer.post(new DeferredLayerUpdate(this, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE)));
        }
    }
}
