package com.zenlanor.cma.ads.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.sun.net.httpserver.HttpServer;
import com.zenlanor.cma.LauncherPreferences;
import com.zenlanor.cma.TestSupport;
import com.zenlanor.cma.notification.local.CleanerAlarmReceiver;
import com.zenlanor.cma.prefs.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class NotificationAdManagerTest {

    static final String ICON = new File("stubs/server/ad_icon.png").toURI().toString();
    static final String IMAGE = new File("stubs/server/ad_image.png").toURI().toString();

    final Application app = RuntimeEnvironment.getApplication();
    final NotificationManager notificationManager =
            (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    static String ad(String id, String packageName, String iconUrl, String extra) {
        return "{\"id\":\"" + id + "\",\"packageName\":\"" + packageName + "\",\"title\":\"title " + id
                + "\",\"content\":\"text " + id + "\",\"iconUrl\":\"" + iconUrl + "\",\"url\":\"http://ads.test/" + id
                + "\",\"maxShowCount\":2,\"showIntervalHours\":24" + extra + "}";
    }

    List<Notification> awaitNotifications(final int count) throws Exception {
        TestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(notificationManager).getAllNotifications().size() >= count;
            }
        });
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(notificationManager).getAllNotifications();
    }

    @Test
    public void updateFetchesAndStoresTheAdListAtMostHourly() throws Exception {
        final List<String> queries = new ArrayList<String>();
        HttpServer server = TestSupport.serve("{\"ads\":[]}", queries);
        try {
            PrefsUtils.putString("notification_ad_server", TestSupport.url(server) + "ads");
            shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkOperator("310");
            NotificationAdManager.updateNotification(app);
            TestSupport.await(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return "{\"ads\":[]}".equals(LauncherPreferences.getInstance().getNotificationAdContent());
                }
            });
            assertTrue(queries.get(0), queries.get(0).contains("pkgname=com.zenlanor.cma.clauncher"));
            assertTrue(queries.get(0), queries.get(0).contains("channel=official"));
            assertTrue(queries.get(0), queries.get(0).contains("operator=310"));

            NotificationAdManager.updateNotification(app);
            Thread.sleep(300);
            assertEquals(1, queries.size());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void postsEligibleAdsAndOpensTheirUrlOnTap() throws Exception {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.installed";
        shadowOf(app.getPackageManager()).installPackage(installed);
        ShowRecord maxed = new ShowRecord();
        maxed.showCount = 2;
        ShowRecord.save("maxed", maxed);
        ShowRecord recent = new ShowRecord();
        recent.lastShowTime = System.currentTimeMillis() - 60 * 60 * 1000;
        ShowRecord.save("recent", recent);
        LauncherPreferences.getInstance().setNotificationAdContent("{\"ads\":["
                + ad("plain", "com.a", ICON, "") + ","
                + ad("theme", "com.b", ICON, ",\"type\":\"theme\",\"imageUrl\":\"" + IMAGE + "\"") + ","
                + ad("installed", "com.installed", ICON, "") + ","
                + ad("maxed", "com.c", ICON, "") + ","
                + ad("recent", "com.d", ICON, "") + ","
                + ad("ended", "com.e", ICON, ",\"endDay\":\"20000101\"") + "]}");

        NotificationAdManager.showNotifications(app);

        List<Notification> posted = awaitNotifications(2);
        assertEquals(2, posted.size());
        assertEquals("title theme", PrefsUtils.getString("theme_prefixtheme", ""));
        assertEquals(1, ShowRecord.get("plain").showCount);
        Notification plain = posted.get(0).extras.getString(Notification.EXTRA_TITLE).equals("title plain")
                ? posted.get(0) : posted.get(1);
        assertEquals("text plain", plain.extras.getString(Notification.EXTRA_TEXT));
        Intent click = shadowOf(plain.contentIntent).getSavedIntent();
        assertEquals(CleanerAlarmReceiver.class.getName(), click.getComponent().getClassName());
        assertEquals("plain", click.getStringExtra("msgid"));

        plain.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://ads.test/plain", opened.getDataString());
    }

    @Test
    public void anIconThatFailsToLoadPostsWithTheFallbackIcon() throws Exception {
        LauncherPreferences.getInstance().setNotificationAdContent(
                "{\"ads\":[" + ad("broken", "com.f", "file:///no/such/icon.png", "") + "]}");

        NotificationAdManager.showNotifications(app);

        Notification posted = awaitNotifications(1).get(0);
        assertEquals("title broken", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(2130837951, shadowOf(posted.getLargeIcon().getBitmap()).getCreatedFromResId());
    }
}
