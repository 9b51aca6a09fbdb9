/*
 * Parses the notification-ad server's JSON into NotificationAd objects, one for each element of
 * the "ads" array, in array order.
 */
package com.zenlanor.cma.ads.notification;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The notification-ad server's response: {"ads":[{...}]}, each ad's keys named as the fields of
 * NotificationAd.
 */
final class NotificationAdList {
    final List<NotificationAd> ads = new ArrayList<NotificationAd>();

    /**
     * An empty "ads" array still parses to a list, which reports false here.
     */
    boolean hasAds() {
        return !ads.isEmpty();
    }

    /** Null when the content is not such a response. */
    static NotificationAdList parse(String content) {
        try {
            // A missing or non-array "ads" key, content that is not a JSON object, or an element
            // that is not an object throws JSONException; so one bad element drops the whole list
            // and parse returns null.
            JSONArray array = new JSONObject(content).getJSONArray("ads");
            NotificationAdList list = new NotificationAdList();
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                NotificationAd ad = new NotificationAd();
                // Each string key that is absent gives null rather than an empty string, because
                // of the null fallback.
                ad.id = json.optString("id", null);
                ad.type = json.optString("type", null);
                ad.packageName = json.optString("packageName", null);
                ad.title = json.optString("title", null);
                ad.content = json.optString("content", null);
                ad.iconUrl = json.optString("iconUrl", null);
                ad.imageUrl = json.optString("imageUrl", null);
                ad.url = json.optString("url", null);
                ad.trackUrl = json.optString("trackUrl", null);
                // Absent numeric keys give 0, so an ad without maxShowCount or showIntervalHours
                // holds zero for them; a numeric string such as "3" is converted to 3.
                ad.maxShowCount = json.optInt("maxShowCount");
                ad.showIntervalHours = json.optLong("showIntervalHours");
                ad.startDay = json.optString("startDay", null);
                ad.endDay = json.optString("endDay", null);
                ad.startHour = json.optString("startHour", null);
                ad.endHour = json.optString("endHour", null);
                list.ads.add(ad);
            }
            return list;
        } catch (JSONException e) {
            return null;
        }
    }
}
