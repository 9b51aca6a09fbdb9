/*
 * Fetches and shows ad notifications. updateNotification requests fresh ad content at most once an
 * hour through NotificationAdRequest, and saveAdContent writes content to LauncherPreferences.
 * showNotifications parses that stored content and filters each ad by installed package, show
 * count, interval and day/hour window, then starts loading its icon. The load finishes in
 * IconLoadCallback, or in ThemeAdLoadTask on a new thread for theme ads without a saved theme
 * name. From there showNotification updates the ad's ShowRecord and posts a notification built on
 * a custom layout. collectDeviceInfo builds a key/value map of app, locale, network and device
 * identifiers.
 */
package com.zenlanor.cma.ads.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.zenlanor.ads.AdvertisingIdHolder;
import com.zenlanor.cma.LauncherPreferences;
import com.zenlanor.cma.NetworkUtils;
import com.zenlanor.cma.clauncher.R;
import com.zenlanor.cma.clauncher.network.NotificationAdRequest;
import com.zenlanor.cma.notification.local.CleanerAlarmReceiver;
import com.zenlanor.cma.prefs.PrefsUtils;
import com.zenlanor.cma.statistics.DeviceIdentifiers;
import com.zenlanor.elegant.PackageHelper;
import com.zenlanor.elegant.device.DeviceInfo;
import com.image.loader.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class NotificationAdManager {
    final static String TAG = NotificationAdManager.class.getSimpleName();

    /**
     * Overwrites the content string that showNotifications later parses.
     */
    static void saveAdContent(String content) {
        LauncherPreferences.getInstance().setNotificationAdContent(content);
    }

    /**
     * Throttles requests to one per hour. With a last update at 10:00, a call at 10:59 (3,540,000
     * ms later) does nothing, while one at 11:01 sends a request.
     */
    public static void updateNotification(Context c) {
        long currentTime = System.currentTimeMillis();
        long before = PrefsUtils.getLong("notification_update_time");
        if (currentTime - before > 60 * 60 * 1000) {// 请求更新间隔为1小时
            // The time is saved before the request is made, so a failed request also waits the
            // full hour.
            PrefsUtils.putLong("notification_update_time", currentTime);
            NotificationAdUpdateCallback callback = new NotificationAdUpdateCallback(c);
            NotificationAdRequest.getInstance().request(callback);
        }
    }

    /**
     * Version name and code fall back to "1.0.0" and 0 when the package lookup fails. Null values
     * from the helpers go into the map as null.
     */
    static Map<String, String> collectDeviceInfo(Context c) {
        Map<String, String> info = new HashMap<String, String>();
        String versionName = "1.0.0";
        int versionCode = 0;

        try {
            PackageInfo pi = c.getPackageManager().getPackageInfo(
                    c.getPackageName(), 0);
            versionName = pi.versionName;
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        info.put("pkgname", c.getPackageName());
        info.put("os_version", String.valueOf(Build.VERSION.SDK_INT));
        info.put("version_code", String.valueOf(versionCode));
        info.put("version_name", versionName);
        String operator = DeviceInfo.getOperator(c);
        // Only the first five characters of the operator string are sent; a shorter one is sent
        // whole.
        info.put(
                "operator",
                TextUtils.isEmpty(operator) ? null : operator.substring(0, Math.min(5, operator.length())));
        info.put("channel", DeviceInfo.getChannel(c));
        info.put("nettype", NetworkUtils.isWifi(c) ? "wifi" : "mobile");
        info.put("country", Locale.getDefault().getCountry());
        info.put("language", Locale.getDefault().getLanguage());
        info.put("adid", DeviceIdentifiers.getAdId(c));
        info.put("gaid", AdvertisingIdHolder.getGaid());
        info.put("mac", DeviceIdentifiers.getMacAddress(c));
        info.put("imei", DeviceInfo.getImei(c));
        return info;
    }

    public static void showNotifications(Context c) {
        String adcontent = LauncherPreferences.getInstance().getNotificationAdContent();
        NotificationAdList ads = null;
        if (!TextUtils.isEmpty(adcontent)) {
            ads = NotificationAdList.parse(adcontent);
        }

        if (ads != null && ads.hasAds()) {

            for (NotificationAd adinfo : ads.ads) {
                // Ads whose package is already installed are skipped.
                if(PackageHelper.isInstalled(c, adinfo.packageName)){
                    continue;
                }
                boolean isShow = false;

                // An ad can be shown only when a ShowRecord exists for its id and its count is
                // below maxShowCount. Otherwise isShow stays false.
                ShowRecord record = ShowRecord.get(adinfo.id);
                if (record != null && record.showCount < adinfo.maxShowCount) {
                    long current = System.currentTimeMillis();
                    long lastime = record.lastShowTime;
                    long interval = adinfo.showIntervalHours * 60 * 60 * 1000;
                    // With showIntervalHours of 6, the interval is 21,600,000 ms, so an ad last
                    // shown five hours ago is held back.
                    boolean tooSoon = current - lastime < interval;
                    Log.d(TAG, "canshowNext: boolean:" + tooSoon + " currenttime:" + current + " showtime:"
                            + lastime + " inter:" + interval);
                    if (!tooSoon) {
                        String startDay = adinfo.startDay;
                        String endDay = adinfo.endDay;
                        String startHour = adinfo.startHour;
                        String endHour = adinfo.endHour;
                        Date curDate = new Date(System.currentTimeMillis());
                        SimpleDateFormat formatter = new SimpleDateFormat(
                                "yyyyMMdd");
                        String currentDay = formatter.format(curDate);
                        // Both formats use the device's default time zone. Their fixed-width
                        // output compares as text in the same order as numbers.
                        formatter = new SimpleDateFormat("HH");
                        String currentHr = formatter.format(curDate);
                        isShow = true;
                        // Both bounds are inclusive. A startHour of "09" hides the ad at "08",
                        // while an endHour of "17" still allows "17". A bound that is empty or has
                        // the wrong length is ignored.
                        if (!TextUtils.isEmpty(startDay) && startDay.length() == 8
                                && currentDay.compareTo(startDay) < 0) {
                            isShow = false;
                        } else if (!TextUtils.isEmpty(endDay)
                                && endDay.length() == 8
                                && currentDay.compareTo(endDay) > 0) {
                            isShow = false;
                        } else if (!TextUtils.isEmpty(startHour)
                                && startHour.length() == 2
                                && currentHr.compareTo(startHour) < 0) {
                            isShow = false;
                        } else if (!TextUtils.isEmpty(endHour)
                                && endHour.length() == 2
                                && currentHr.compareTo(endHour) > 0) {
                            isShow = false;
                        }
                    }
                }

                if (isShow) {
                    Log.d(TAG, "showNotificationAndFetchImages pkgname:" + adinfo.packageName);
                    // Ads without an icon URL are skipped, because a notification is only posted
                    // once an icon bitmap exists.
                    if(TextUtils.isEmpty(adinfo.iconUrl)){
                        Log.d(TAG, "show icon is null");
                        continue;
                    }

                    // A theme ad with no theme name saved under "theme_prefix" plus its id goes to
                    // ThemeAdLoadTask on a new thread instead of loading its icon here.
                    if(!TextUtils.isEmpty(adinfo.type) && adinfo.type.equals("theme")){
                        String themeName = PrefsUtils.getString("theme_prefix"+adinfo.id, "");
                        if(TextUtils.isEmpty(themeName)){
                            Runnable r = new ThemeAdLoadTask(adinfo, c, record);
                            new Thread(r).start();
                            continue;
                        }
                    }
                    fetchIconAndShow(c, adinfo, record);
                }

            }
        }
    }

    /**
     * Starts the asynchronous icon load, and the show step continues in IconLoadCallback. Nothing
     * happens for an empty icon URL.
     */
    static void fetchIconAndShow(Context c, NotificationAd adinfo, ShowRecord record) {
        IconLoadCallback loadCallback = new IconLoadCallback(adinfo, c, record);
        if(!TextUtils.isEmpty(adinfo.iconUrl)){
        ImageLoader.with(c).load(adinfo.iconUrl).into(loadCallback);
        }
    }

    /**
     * Posts nothing unless the icon bitmap is present and not recycled. The count and time are
     * saved before the notification is built, so the ad counts as shown even if notify throws.
     */
    static void showNotification(Context appContext, NotificationAd adInfo, ShowRecord showRecord) {
        Log
        .d(NotificationAdManager.TAG,
                "showNotification pkgname:"
                        + adInfo.packageName);
        if (adInfo.iconBitmap != null
                && !adInfo.iconBitmap.isRecycled()) {
            showRecord.showCount = 1 + showRecord.showCount;
            showRecord.lastShowTime = System.currentTimeMillis();
            ShowRecord.save(adInfo.id, showRecord);
            // This random value serves as both the PendingIntent request code and the notification
            // id. Each post therefore gets its own click intent and does not replace an earlier
            // notification, unless two draws collide.
            int x = new Random(System.currentTimeMillis()).nextInt();
            // The big picture is used only on API 16 and up with a live image bitmap. Otherwise
            // the layout's image view is hidden.
            boolean bigavailable = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                    && adInfo.imageBitmap != null
                    && !adInfo.imageBitmap.isRecycled();
            NotificationManager mNotificationManager = (NotificationManager) appContext
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
                    appContext);
            RemoteViews contentView = new RemoteViews(
                    appContext.getPackageName(),
                    2130903248);
            // A click sends a broadcast to CleanerAlarmReceiver carrying the ad's id, type, URLs,
            // package and title.
            Intent intent = new Intent(appContext, CleanerAlarmReceiver.class);
            intent.putExtra("key",
                    "com.mobogenie.ads.notification.action.NOTIFICATION_CLICK");
            intent.putExtra("msgid", adInfo.id);
            intent.putExtra("type", adInfo.type);
            intent.putExtra("url", adInfo.url);
            intent.putExtra("trackurl", adInfo.trackUrl);
            intent.putExtra("pkgname", adInfo.packageName);
            intent.putExtra("title", adInfo.title);
            PendingIntent appIntent = PendingIntent.getBroadcast(
                    appContext, x, intent, 0);
            contentView.setTextViewText(
                    R.id.push_bigpic_descrptn, "GET IT");
            contentView.setTextViewText(R.id.push_bigpic_appname,
                    adInfo.title);
            contentView.setTextViewText(R.id.push_bigpic_content,
                    adInfo.content);
            if (bigavailable) {
                contentView
                        .setImageViewBitmap(
                                R.id.push_bigpic_image,
                                adInfo.imageBitmap);
            } else {
                contentView.setViewVisibility(
                        R.id.push_bigpic_image, View.GONE);
            }
            contentView.setImageViewBitmap(R.id.push_bigpic_icon,
                    adInfo.iconBitmap);
            mBuilder.setSmallIcon(2130837887)
                    .setTicker(adInfo.title)
                    .setWhen(System.currentTimeMillis())
                    .setLargeIcon(adInfo.iconBitmap)
                    .setContentTitle(adInfo.title)
                    .setContentText(adInfo.content)
                    .setContentIntent(appIntent).setAutoCancel(true);
            // With a big picture, the custom layout becomes the expanded view over
            // BigPictureStyle. Otherwise it replaces the normal content view.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                    && bigavailable) {
                mBuilder.setStyle(
                        new NotificationCompat.BigPictureStyle()
                                .bigPicture(adInfo.imageBitmap)
                                .setBigContentTitle(
                                        adInfo.title))
                        .setCustomBigContentView(contentView);
            } else {
                mBuilder.setCustomContentView(contentView);
            }

            Notification notification = mBuilder.build();
            // Exceptions from notify are printed and dropped, with the show already recorded.
            try {
                mNotificationManager.notify(x, notification);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }
}
