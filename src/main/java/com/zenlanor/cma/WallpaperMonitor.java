package com.zenlanor.cma;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.zenlanor.cma.prefs.PrefsUtils;

/**
 * Keeps how bright the wallpaper is (0 to 255), measured when the wallpaper changes and kept in
 * the app's preferences.
 */
public class WallpaperMonitor {

    private static final WallpaperMonitor INSTANCE = new WallpaperMonitor();

    public static WallpaperMonitor getInstance() {
        return INSTANCE;
    }

    public int getBrightness() {
        // Zero until a wallpaper has been measured, the same value a black one gives.
        return PrefsUtils.getPreferences().getInt("wallpaper_brightness", 0);
    }

    /**
     * Measures the new wallpaper: the mean luminance of a grid of its pixels. Where the system
     * refuses the wallpaper to this app, the last brightness stays.
     */
    public void onWallpaperChanged(Context context) {
        Drawable wallpaper;
        try {
            wallpaper = WallpaperManager.getInstance(context).getDrawable();
        } catch (SecurityException e) {
            return;
        }
        // Live and other non-bitmap wallpapers are not measured, and the stored value stays.
        if (!(wallpaper instanceof BitmapDrawable)) {
            return;
        }
        Bitmap bitmap = ((BitmapDrawable) wallpaper).getBitmap();
        long sum = 0;
        int count = 0;
        // The step is a sixteenth of the side, at least 1: a 1080-wide bitmap samples every 67th
        // column, 17 columns from 0 to 1072.
        for (int x = 0; x < bitmap.getWidth(); x += Math.max(1, bitmap.getWidth() / 16)) {
            for (int y = 0; y < bitmap.getHeight(); y += Math.max(1, bitmap.getHeight() / 16)) {
                int pixel = bitmap.getPixel(x, y);
                // Luma weights in thousandths: pure white gives 255, pure red gives 76.
                sum += (299 * Color.red(pixel) + 587 * Color.green(pixel) + 114 * Color.blue(pixel)) / 1000;
                count++;
            }
        }
        // A bitmap with zero width or height gives no samples and keeps the old value.
        if (count > 0) {
            PrefsUtils.getPreferences().edit().putInt("wallpaper_brightness", (int) (sum / count)).apply();
        }
    }
}
