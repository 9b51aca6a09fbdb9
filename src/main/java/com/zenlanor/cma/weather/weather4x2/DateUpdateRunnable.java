/*
 * Runnable that rewrites the date line by calling updateDate on the layer held by the given
 * TimeTickReceiver.
 */
package com.zenlanor.cma.weather.weather4x2;

final class DateUpdateRunnable implements Runnable {

    DateUpdateRunnable(TimeTickReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void run() {
        receiver.layer.updateDate();
    }

    final TimeTickReceiver receiver;
}
