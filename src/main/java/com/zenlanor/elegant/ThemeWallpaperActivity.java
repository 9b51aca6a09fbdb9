package com.zenlanor.elegant;

import android.app.Activity;

/**
 * Themes and wallpapers; the "currentTab" extra picks the tab.
 */
public class ThemeWallpaperActivity extends Activity {
}
