package com.zenlanor.cma;

import com.zenlanor.cma.prefs.PrefsUtils;

/**
 * Feature switches, kept in the app's preferences under their names; a switch is off until set.
 */
public class SwitchService {

    private static final SwitchService INSTANCE = new SwitchService();

    public static SwitchService getInstance() {
        return INSTANCE;
    }

    public boolean isOpened(String name) {
        // A value stored under that name with another type throws ClassCastException.
        return PrefsUtils.getPreferences().getBoolean(name, false);
    }
}
