package com.zenlanor.cma.weather.weather4x2;

/**
 * Rebuilds the date text on the owning panel of the tick receiver.
 */
final class DateUpdateRunnable implements Runnable {

    DateUpdateRunnable(TimeTickReceiver clock) {
        this.clock = clock;
    }

    @Override
    public final void run() {
        clock.layer.updateDate();
    }

    final TimeTickReceiver clock;
}
