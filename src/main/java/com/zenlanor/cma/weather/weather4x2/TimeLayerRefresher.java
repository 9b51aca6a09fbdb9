/*
 * Re-reads the current theme's text color into the clock layer's themeColor field. Only when the
 * theme supplies a color, meaning anything but -1, does it call loadTintColor and then
 * applyTintToAll on that layer. With -1 the clock views keep their present tint.
 */
package com.zenlanor.cma.weather.weather4x2;

import com.zenlanor.cma.theme.ThemeManager;

/**
 * 时钟区域刷新程序
 * 
 */
final class TimeLayerRefresher implements Runnable {

    /**
     * 时钟Layer
     */
    final TimeLayer4x2 timeLayer;

    TimeLayerRefresher(TimeLayer4x2 timeLayer) {
        this.timeLayer = timeLayer;
    }

    @Override
    public final void run() {
        ThemeManager.init();
        timeLayer.themeColor = ThemeManager.getTheme()
                .getTextColor();
        if (timeLayer.themeColor != -1) {
            timeLayer.loadTintColor();
            timeLayer.applyTintToAll();
        }
    }
}
