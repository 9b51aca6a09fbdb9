package com.zenlanor.cma.clauncher.clock;

import com.zenlanor.cma.prefs.PrefsUtils;

/**
 * Clock options, read from the app's preferences.
 */
public class ClockSettings {

    /** Whether changed clock digits roll; on unless turned off. */
    public static boolean getTimeStyle() {
        return PrefsUtils.getPreferences().getBoolean("clock_roll", true);
    }
}
