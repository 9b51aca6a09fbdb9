/*
 * Builds the notification-ad url from the stored server address plus URL-encoded device info,
 * fetches it on a new thread with NetworkUtils.get, and hands the body to the callback, which
 * stores it.
 */
package com.zenlanor.cma.clauncher.network;

import android.util.Log;

import com.zenlanor.cma.NetworkUtils;
import com.zenlanor.cma.ads.notification.NotificationAdUpdateCallback;
import com.zenlanor.cma.prefs.PrefsUtils;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Asks the notification-ad server for the ad list: one GET, off the main thread, with the device
 * info as query parameters. The server's address is the "notification_ad_server" setting.
 */
public class NotificationAdRequest {

    static final String DEFAULT_SERVER = "http://localhost:8000/notification_ads.json";
    private static final NotificationAdRequest INSTANCE = new NotificationAdRequest();

    public static NotificationAdRequest getInstance() {
        return INSTANCE;
    }

    public void request(final NotificationAdUpdateCallback callback) {
        // Each call starts its own thread, so two requests can run at once, and the callback runs
        // on that worker thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    StringBuilder url = new StringBuilder(PrefsUtils.getString("notification_ad_server", DEFAULT_SERVER));
                    // Picks '?' or '&' by whether the address already has a query, e.g.
                    // ".../ads.json?v=2" has "&key=value" appended.
                    char separator = url.indexOf("?") < 0 ? '?' : '&';
                    for (Map.Entry<String, String> entry : callback.getDeviceInfo().entrySet()) {
                        // Null values are skipped; only the values are URL-encoded, not the keys.
                        if (entry.getValue() != null) {
                            url.append(separator).append(entry.getKey()).append('=')
                                    .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                            separator = '&';
                        }
                    }
                    callback.onResponse(NetworkUtils.get(url.toString()));
                } catch (IOException e) {
                    // Network errors and non-200 answers are only logged, so the stored ad content
                    // stays as it was.
                    Log.w("NotificationAdRequest", "request failed", e);
                }
            }
        }).start();
    }
}
