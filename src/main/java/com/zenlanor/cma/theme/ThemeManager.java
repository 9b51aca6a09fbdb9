package com.zenlanor.cma.theme;

import com.zenlanor.cma.prefs.PrefsUtils;

/**
 * The current theme, read from the app's preferences by init.
 */
public class ThemeManager {

    private static ThemeConfig sTheme = new ThemeConfig(-1);

    public static void init() {
        sTheme = new ThemeConfig(PrefsUtils.getPreferences().getInt("theme_text_color", -1));
    }

    public static ThemeConfig getTheme() {
        return sTheme;
    }
}
