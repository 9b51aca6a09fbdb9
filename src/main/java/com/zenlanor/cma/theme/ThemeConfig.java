package com.zenlanor.cma.theme;

/**
 * What the current theme sets.
 */
public class ThemeConfig {
    private final int textColor;

    ThemeConfig(int textColor) {
        this.textColor = textColor;
    }

    /** -1 when the theme gives no text colour. */
    public int getTextColor() {
        return textColor;
    }
}
