package com.zenlanor.cma;

import com.zenlanor.cma.prefs.PrefsUtils;

/**
 * Launcher settings kept in the app's preferences.
 */
public class LauncherPreferences {

    private static final LauncherPreferences INSTANCE = new LauncherPreferences();

    public static LauncherPreferences getInstance() {
        return INSTANCE;
    }

    /** The raw response of the last notification-ad update. */
    public String getNotificationAdContent() {
        // Null until a response has been saved, since null is the default passed to the
        // preferences.
        return PrefsUtils.getString("notification_ad_content", null);
    }

    public void setNotificationAdContent(String content) {
        PrefsUtils.putString("notification_ad_content", content);
    }
}
