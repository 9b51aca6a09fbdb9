package com.zenlanor.cma.clauncher.network;

import android.util.Log;

import com.zenlanor.cma.ads.notification.NotificationAdUpdateCallback;
import com.zenlanor.cma.prefs.PrefsUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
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
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    StringBuilder url = new StringBuilder(PrefsUtils.getString("notification_ad_server", DEFAULT_SERVER));
                    char separator = url.indexOf("?") < 0 ? '?' : '&';
                    for (Map.Entry<String, String> entry : callback.getDeviceInfo().entrySet()) {
                        if (entry.getValue() != null) {
                            url.append(separator).append(entry.getKey()).append('=')
                                    .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                            separator = '&';
                        }
                    }
                    callback.onResponse(get(url.toString()));
                } catch (IOException e) {
                    Log.w("NotificationAdRequest", "request failed", e);
                }
            }
        }).start();
    }

    static String get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " from " + url);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
