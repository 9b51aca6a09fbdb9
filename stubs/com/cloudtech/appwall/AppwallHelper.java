// Stand-in for the CloudTech app wall SDK's AppwallHelper (the ad service is not rebuilt here):
// showing the wall starts the plain AppwallActivity.
package com.cloudtech.appwall;

import android.content.Context;
import android.content.Intent;

public class AppwallHelper {

    public static void init(Context context, String slotId) {
    }

    public static void setThemeColor(CustomizeColor color) {
    }

    public static void showAppwall(Context context, String slotId) {
        Intent intent = new Intent(context, AppwallActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
