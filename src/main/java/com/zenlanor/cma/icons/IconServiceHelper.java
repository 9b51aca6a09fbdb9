package com.zenlanor.cma.icons;

import com.zenlanor.cma.clauncher.LauncherApplication;

/**
 * Reaches the icon provider; connect before asking for it.
 */
public class IconServiceHelper {

    private static IconProvider sProvider;

    public static void connect() {
        // Needs LauncherApplication.onCreate to have run; each call replaces the provider.
        sProvider = new IconProvider(LauncherApplication.getInstance());
    }

    public static IconProvider getProvider() {
        // Null until connect has been called.
        return sProvider;
    }
}
