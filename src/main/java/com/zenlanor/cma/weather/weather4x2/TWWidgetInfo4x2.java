/*
 * Describes a 4×2 launcher widget: the constructor sets spanX to 4 and spanY to 2, the span
 * getters return those fields, and getLayoutResId returns a fixed layout resource.
 */
package com.zenlanor.cma.weather.weather4x2;

import com.zenlanor.cma.clauncher.CustomWidgetInfo;

public class TWWidgetInfo4x2 extends CustomWidgetInfo {
    public TWWidgetInfo4x2() {
        super();
        this.spanX = 4;
        this.spanY = 2;
    }

    @Override
    public final int getLayoutResId() {
        return 2130903336;
    }

    @Override
    public final int getSpanX() {
        return this.spanX;
    }

    @Override
    public final int getSpanY() {
        return this.spanY;
    }
}
