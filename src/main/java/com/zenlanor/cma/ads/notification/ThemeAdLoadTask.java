/*
 * Runnable for a theme ad: it stores the ad's title under "theme_prefix" followed by the ad id,
 * then hands the ad to the icon fetch that leads to its notification.
 */
package com.zenlanor.cma.ads.notification;

import android.content.Context;

import com.zenlanor.cma.prefs.PrefsUtils;

/**
 * Saves a theme ad's title as its theme name, then shows the ad.
 */
final class ThemeAdLoadTask implements Runnable {

    final NotificationAd adInfo;
    final Context context;
    final ShowRecord showRecord;

    ThemeAdLoadTask(NotificationAd adInfo, Context context, ShowRecord showRecord) {
        this.adInfo = adInfo;
        this.context = context;
        this.showRecord = showRecord;
    }

    @Override
    public final void run() {
        // The title is written before the fetch is started, so it is saved even when the
        // notification never shows.
        PrefsUtils.putString("theme_prefix" + adInfo.id, adInfo.title);
        NotificationAdManager.fetchIconAndShow(context, adInfo, showRecord);
    }
}
