package com.zenlanor.elegant.statistics;

import com.zenlanor.cma.prefs.PrefsUtils;

/**
 * Counts ad events in the app's preferences.
 */
public class AdClickStatistics {

    public static void onAppwallShown() {
        PrefsUtils.putLong("appwall_shown_count", PrefsUtils.getLong("appwall_shown_count") + 1);
    }
}
