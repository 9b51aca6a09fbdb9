/*
 * Lists every activity that answers the MAIN/LAUNCHER intent as an AppItem with its component and
 * label, through the application's PackageManager.
 */
package com.zenlanor.cma.clauncher;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;

/**
 * The launchable apps, as the PackageManager lists them.
 */
public class AppListCache {

    /**
     * Nothing is cached: each call queries the PackageManager again, and it needs
     * LauncherApplication created first. An app with several launcher activities gives one item
     * for each activity.
     */
    public static ArrayList<LauncherItem> getAllItems() {
        PackageManager pm = LauncherApplication.getInstance().getPackageManager();
        ArrayList<LauncherItem> items = new ArrayList<LauncherItem>();
        Intent launchable = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        for (ResolveInfo info : pm.queryIntentActivities(launchable, 0)) {
            AppItem item = new AppItem();
            item.componentName = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            item.label = info.loadLabel(pm);
            items.add(item);
        }
        return items;
    }
}
