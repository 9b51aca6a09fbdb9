/*
 * Caches app icons as bitmaps keyed by component, loading each from the PackageManager on its
 * first request and drawing any drawable that is not a bitmap onto a new bitmap.
 */
package com.zenlanor.cma.clauncher;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.HashMap;
import java.util.Map;

/**
 * The apps' icons as bitmaps, each loaded once.
 */
public class IconCache {

    private final Context context;
    private final Map<ComponentName, Bitmap> icons = new HashMap<ComponentName, Bitmap>();

    IconCache(Context context) {
        this.context = context;
    }

    /**
     * Synchronized, so two threads asking for the same component do not both load it; entries are
     * never removed, so an icon changed by an app update stays as first loaded.
     */
    public synchronized Bitmap getIcon(ComponentName component) {
        Bitmap icon = icons.get(component);
        if (icon == null) {
            PackageManager pm = context.getPackageManager();
            Drawable drawable;
            try {
                drawable = pm.getActivityIcon(component);
            } catch (PackageManager.NameNotFoundException e) {
                // A component that no longer exists gets the system default icon, which is then
                // cached under that component.
                drawable = pm.getDefaultActivityIcon();
            }
            icon = toBitmap(drawable);
            icons.put(component, icon);
        }
        return icon;
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Draws a square bitmap on the larger intrinsic side, e.g. a 48x36 drawable is stretched
        // into 48x48; a drawable with no intrinsic size reports -1, and max(1, ...) then gives a
        // 1x1 bitmap.
        int size = Math.max(1, Math.max(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()));
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, size, size);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }
}
