package com.zenlanor.cma.theme;

/**
 * A view that recolours itself when the launcher applies the theme.
 */
public interface ThemeAwareView {
    void applyTheme(ThemeTaskQueue taskQueue, ThemeConfig config);
}
