/*
 * Runnable given to the theme refresh helper; running it recolors the panel's weather icon,
 * weather text and clock.
 */
package com.zenlanor.cma.weather.weather4x2;

final class RefreshColorsRunnable implements Runnable {

    final TimeWeatherLayer4x2 layer;

    RefreshColorsRunnable(TimeWeatherLayer4x2 layer) {
        this.layer = layer;
    }

    @Override
    public final void run() {
        layer.refreshTextColors();
    }
}
