package com.zenlanor.cma.clauncher;

import android.content.Intent;
import android.graphics.Bitmap;

/**
 * A shortcut of the left screen: what it shows and the intent a tap starts.
 */
public class QuickAppItem {
    public CharSequence label;
    public Intent intent;
    public Bitmap icon;

    /** Its own icon, else the icon of the app its intent starts. */
    public Bitmap getIcon(IconCache iconCache) {
        // A cached app icon is shared with every other caller, so callers must not change it.
        return icon != null ? icon : iconCache.getIcon(intent.getComponent());
    }
}
