/*
 * Picks one of two ad SDKs for an app wall based on the "appwall_yeahmobi" switch from
 * SwitchService: AppwallHelper when it is on, MobVistaSDK otherwise. preload warms up the chosen
 * SDK ahead of time, and showAppwall opens the wall. Both methods read the switches on every call,
 * so a changed switch takes effect on the next call.
 */
package com.zenlanor.cma.ads;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import com.cloudtech.appwall.AppwallHelper;
import com.cloudtech.appwall.CustomizeColor;
import com.zenlanor.cma.SwitchService;
import com.zenlanor.cma.clauncher.LauncherApplication;
import com.mobvista.msdk.MobVistaSDK;
import com.mobvista.msdk.out.MobVistaSDKFactory;

import java.util.HashMap;
import java.util.Map;

public class AppwallManager {
    private static final String TAG = AppwallManager.class.getSimpleName();

    /**
     * Does nothing unless "appwall_preload" is on. The app id and unit id strings here are used
     * again by showAppwall, so both places must change together.
     */
    public static void preload() {
        if (SwitchService.getInstance().isOpened("appwall_preload")) {
            if (SwitchService.getInstance().isOpened("appwall_yeahmobi")) {
                AppwallHelper.init(LauncherApplication.getInstance(), "3301");
            } else {
                MobVistaSDK mvSDK = MobVistaSDKFactory.getMobVistaSDK();
                Map<String, Object> properties = new HashMap<String, Object>();
                properties.put("layout_type", 3);
                properties.put("unit_id", "22122");
                mvSDK.preload(properties);
            }
        }
    }

    public static void showAppwall(Context context) {
        boolean huichuanOpened = SwitchService.getInstance().isOpened("appwall_yeahmobi");
        // The AppwallHelper wall is used only from API 14 up. Older devices fall through to the
        // activity launch below even when the switch is on.
        if (huichuanOpened && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            CustomizeColor ccolor = new CustomizeColor();
            ccolor.setMainThemeColor(Color.parseColor("#1E90FF"));
            AppwallHelper.setThemeColor(ccolor);
            AppwallHelper.showAppwall(context, "3301");
        } else {
            try {
                // The activity class is looked up by name, so if it is absent the exception is
                // caught below, logged, and no wall appears.
                Class<?> mvActivity = Class.forName("com.mobvista.msdk.shell.MVActivity");
                Intent intent = new Intent(context, mvActivity);
                intent.putExtra("unit_id", "22122");// 应用墙的unit_id
                intent.putExtra("wall_title_background_id", 2130838291);// 顶栏背景图片id
                intent.putExtra("wall_tab_line_background_id", 2131493011);// TabTitle下面导航栏背景id
                intent.putExtra("wall_button_background_id", 2130838290);// 返回按钮背景图片id
                // Required because the caller may pass a non-Activity context, from which
                // startActivity would otherwise throw.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                // Counted only after startActivity returns, because any exception above skips this
                // line.
                com.zenlanor.elegant.statistics.AdClickStatistics.onAppwallShown();
            } catch (Exception e) {
                Log.e(TAG, "", e);
            }
        }

    }
}
