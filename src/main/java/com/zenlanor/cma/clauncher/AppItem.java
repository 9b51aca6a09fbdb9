/*
 * An app found by the launcher query, with its component and label.
 */
package com.zenlanor.cma.clauncher;

import android.content.ComponentName;
import android.content.Intent;

/**
 * A launchable app.
 */
public class AppItem extends LauncherItem {
    public ComponentName componentName;
    public CharSequence label;

    public QuickAppItem toQuickAppItem() {
        QuickAppItem item = new QuickAppItem();
        item.label = label;
        // The shortcut intent starts the app's launcher activity directly; the new-task flag lets
        // it be started from a context that is not an activity.
        item.intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(componentName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return item;
    }
}
