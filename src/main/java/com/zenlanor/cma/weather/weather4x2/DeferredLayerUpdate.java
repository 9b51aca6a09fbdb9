/*
 * Captures an hour and minute so they can be applied later. When run, it sets them on the
 * receiver's clock layer with the current clock style setting and 100 as the last argument, then
 * refreshes that layer's date strings.
 */
package com.zenlanor.cma.weather.weather4x2;

import com.zenlanor.cma.clauncher.clock.ClockSettings;

final class DeferredLayerUpdate implements Runnable {

    DeferredLayerUpdate(TimeChangeReceiver receiver, int hourOfDay, int minute) {
        owner = receiver;
        mHourOfDay = hourOfDay;
        mMinute = minute;
    }

    @Override
    public final void run() {
        owner.timeLayer.setTime(mHourOfDay, mMinute, ClockSettings.getTimeStyle(), 100);
        owner.timeLayer.updateDateStrings();
    }

    final TimeChangeReceiver owner;
    final int mHourOfDay;
    final int mMinute;
}
