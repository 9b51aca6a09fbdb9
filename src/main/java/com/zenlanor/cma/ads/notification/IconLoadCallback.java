/*
 * Receives the result of loading an ad's icon and moves the notification flow forward. It keeps
 * the ad, context and ShowRecord passed in by NotificationAdManager.fetchIconAndShow, and it
 * either shows the notification or first loads the ad's big image. On failure, a bundled resource
 * stands in for the icon.
 */
package com.zenlanor.cma.ads.notification;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.image.loader.BitmapLoadCallback;
import com.image.loader.ImageLoader;

final class IconLoadCallback implements BitmapLoadCallback  {

    final NotificationAd adInfo;
    final Context appContext;
    final ShowRecord showRecord;

    IconLoadCallback(NotificationAd adInfo, Context appContext, ShowRecord showRecord) {
        this.adInfo = adInfo;
        this.appContext = appContext;
        this.showRecord = showRecord;
    }

    /**
     * Without an image URL, the ad is shown at once with only the icon. Otherwise the image is
     * loaded, and this callback is handed to FetchAdImageCallback, which receives that result.
     */
    @Override
    public final void onLoaded(Bitmap response) {
        Log.d(NotificationAdManager.TAG, "showNotificationAndFetchImages icon download finished");
        adInfo.iconBitmap = response;
        if(TextUtils.isEmpty(adInfo.imageUrl)){
            adInfo.imageBitmap = null;
            NotificationAdManager.showNotification(appContext, adInfo, showRecord);
        }else {
            final FetchAdImageCallback callback = new FetchAdImageCallback(this);
            if(!TextUtils.isEmpty(adInfo.imageUrl)){
                ImageLoader.with(appContext).load(adInfo.imageUrl).into(callback);
            }
        }
    }

    @Override
    public final void onFailed() {
        Log.d(NotificationAdManager.TAG, "showNotificationAndFetchImages icon download failed");
        // Substituting a packaged bitmap keeps the ad from being dropped, since showNotification
        // posts nothing without an icon.
        adInfo.iconBitmap = BitmapFactory.decodeResource(appContext.getResources(), 2130837951);
        adInfo.imageBitmap = null;
        NotificationAdManager.showNotification(appContext, adInfo, showRecord);
    }

}
