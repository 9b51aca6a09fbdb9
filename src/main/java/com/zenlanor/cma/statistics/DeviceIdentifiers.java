package com.zenlanor.cma.statistics;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;

public class DeviceIdentifiers {

    public static String getAdId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** Null where the device or its permissions give none. */
    public static String getMacAddress(Context context) {
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return wm.getConnectionInfo().getMacAddress();
        } catch (RuntimeException e) {
            return null;
        }
    }
}
