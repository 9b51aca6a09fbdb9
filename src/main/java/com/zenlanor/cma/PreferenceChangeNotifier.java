package com.zenlanor.cma;

import android.content.SharedPreferences;

import com.zenlanor.cma.prefs.PrefsUtils;

/**
 * Tells its listeners of each change to the app's preferences.
 */
public class PreferenceChangeNotifier {

    private static final PreferenceChangeNotifier INSTANCE = new PreferenceChangeNotifier();

    public static PreferenceChangeNotifier getInstance() {
        return INSTANCE;
    }

    /** The preferences keep the listener weakly: it listens as long as its owner holds it. */
    public void addListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        // Keep the listener in a field rather than passing a fresh instance, or it may be
        // collected and stop hearing changes.
        PrefsUtils.getPreferences().registerOnSharedPreferenceChangeListener(listener);
    }

    /**
     * Removing a listener that was never added does nothing.
     */
    public void removeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        PrefsUtils.getPreferences().unregisterOnSharedPreferenceChangeListener(listener);
    }
}
