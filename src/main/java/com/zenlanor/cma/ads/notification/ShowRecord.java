package com.zenlanor.cma.ads.notification;

import android.text.TextUtils;

import com.zenlanor.cma.prefs.PrefsUtils;

/**
 * How often and when a notification ad was last shown, kept in the app's preferences by ad id.
 */
final class ShowRecord {
    int showCount;
    long lastShowTime;

    /** The stored record, a new empty one for an ad never shown, null without an id. */
    static ShowRecord get(String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        ShowRecord record = new ShowRecord();
        // Counts are stored as longs and narrowed to int here.
        record.showCount = (int) PrefsUtils.getLong("ad_show_count_" + id);
        record.lastShowTime = PrefsUtils.getLong("ad_last_show_" + id);
        return record;
    }

    /**
     * The id must be non-empty; get gives null without one, so no record exists to save.
     */
    static void save(String id, ShowRecord record) {
        PrefsUtils.putLong("ad_show_count_" + id, record.showCount);
        PrefsUtils.putLong("ad_last_show_" + id, record.lastShowTime);
    }
}
