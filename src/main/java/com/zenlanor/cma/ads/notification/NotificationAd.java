package com.zenlanor.cma.ads.notification;

import android.graphics.Bitmap;

/**
 * One notification ad as the server describes it, with the images loaded for it.
 */
final class NotificationAd {
    String id;
    String type;
    String packageName;
    String title;
    String content;
    String iconUrl;
    String imageUrl;
    String url;
    String trackUrl;
    /**
     * The parser sets absent numbers to 0 and absent strings to null.
     */
    int maxShowCount;
    long showIntervalHours;
    String startDay;
    String endDay;
    String startHour;
    String endHour;
    Bitmap iconBitmap;
    Bitmap imageBitmap;
}
