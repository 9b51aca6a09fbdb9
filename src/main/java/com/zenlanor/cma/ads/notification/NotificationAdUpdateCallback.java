package com.zenlanor.cma.ads.notification;

import android.content.Context;

import java.util.Map;

/**
 * Gives the notification-ad request the device info to send, and stores what the server answers.
 */
public final class NotificationAdUpdateCallback {

    final Context context;

    NotificationAdUpdateCallback(Context context) {
        this.context = context;
    }

    /**
     * Called on the request thread that NotificationAdRequest starts, not on the main thread.
     */
    public Map<String, String> getDeviceInfo() {
        return NotificationAdManager.collectDeviceInfo(context);
    }

    /**
     * Also runs on that thread; only a body answered with HTTP 200 reaches here.
     */
    public void onResponse(String content) {
        NotificationAdManager.saveAdContent(content);
    }
}
