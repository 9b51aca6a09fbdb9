/*
 * Continues the notification-ad chain once the big image load ends: it reads the context, ad and
 * show record from the icon callback it was built with, and posts the notification either way.
 */
package com.zenlanor.cma.ads.notification;

import android.graphics.Bitmap;

import com.image.loader.BitmapLoadCallback;

/**
 * Receives the big image of one ad; the notification is posted whether it arrives or not.
 */
final class FetchAdImageCallback implements BitmapLoadCallback {

    final IconLoadCallback iconCallback;

    FetchAdImageCallback(IconLoadCallback iconCallback) {
        this.iconCallback = iconCallback;
    }

    @Override
    public final void onLoaded(Bitmap response) {
        iconCallback.adInfo.imageBitmap = response;
        NotificationAdManager.showNotification(iconCallback.appContext, iconCallback.adInfo, iconCallback.showRecord);
    }

    @Override
    public final void onFailed() {
        // The image is cleared, so the notification is built without one.
        iconCallback.adInfo.imageBitmap = null;
        NotificationAdManager.showNotification(iconCallback.appContext, iconCallback.adInfo, iconCallback.showRecord);
    }
}
