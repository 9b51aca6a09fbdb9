/*
 * Opens an ad's url in a viewing activity when the broadcast carries the click action as its "key"
 * extra and a non-empty "url" extra; other broadcasts are ignored.
 */
package com.zenlanor.cma.notification.local;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Receives the taps on notification ads and opens the ad's url.
 */
public class CleanerAlarmReceiver extends BroadcastReceiver {

    static final String ACTION_NOTIFICATION_CLICK = "com.mobogenie.ads.notification.action.NOTIFICATION_CLICK";

    @Override
    public void onReceive(Context context, Intent intent) {
        String url = intent.getStringExtra("url");
        if (ACTION_NOTIFICATION_CLICK.equals(intent.getStringExtra("key")) && !TextUtils.isEmpty(url)) {
            Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // A receiver's context is not an activity, so the new-task flag is needed to start one
            // from it.
            view.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(view);
        }
    }
}
