package com.zenlanor.cma.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenlanor.cma.clauncher.LauncherApplication;

/**
 * The app's one preferences file.
 */
public class PrefsUtils {

    private static final String PREFS_NAME = "launcher_prefs";

    public static SharedPreferences getPreferences() {
        return LauncherApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static long getLong(String key) {
        return getPreferences().getLong(key, 0L);
    }

    public static void putLong(String key, long value) {
        getPreferences().edit().putLong(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }
}
