package com.zenlanor.cma.clauncher;

import android.app.Application;

/**
 * The launcher's application; code without a context of its own reaches the app through it.
 */
public class LauncherApplication extends Application {

    private static LauncherApplication sInstance;

    public IconCache iconCache;

    public static LauncherApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the icon cache is made; getInstance gives null until this has run.
        sInstance = this;
        iconCache = new IconCache(this);
    }
}
