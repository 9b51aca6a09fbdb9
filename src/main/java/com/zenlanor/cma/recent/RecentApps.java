package com.zenlanor.cma.recent;

import android.content.ComponentName;
import android.text.TextUtils;

import com.zenlanor.cma.prefs.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The apps last started from the launcher, newest first, kept in the "recent_apps" preference.
 */
public class RecentApps {

    private static final int MAX_APPS = 8;

    public static List<ComponentName> getRecentComponents() {
        List<ComponentName> components = new ArrayList<ComponentName>();
        for (String name : TextUtils.split(PrefsUtils.getString("recent_apps", ""), ",")) {
            ComponentName component = ComponentName.unflattenFromString(name);
            if (component != null) {
                components.add(component);
            }
        }
        return components;
    }

    /** Puts the app first, dropping its older place and any past the eighth. */
    public static void record(ComponentName component) {
        List<ComponentName> components = getRecentComponents();
        components.remove(component);
        components.add(0, component);
        List<String> names = new ArrayList<String>();
        for (ComponentName name : components.subList(0, Math.min(MAX_APPS, components.size()))) {
            names.add(name.flattenToShortString());
        }
        PrefsUtils.putString("recent_apps", TextUtils.join(",", names));
    }
}
