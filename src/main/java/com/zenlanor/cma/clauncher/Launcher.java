package com.zenlanor.cma.clauncher;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zenlanor.cma.WallpaperMonitor;
import com.zenlanor.cma.theme.ThemeAwareView;
import com.zenlanor.cma.theme.ThemeManager;
import com.zenlanor.cma.theme.ThemeRefreshHelper;
import com.zenlanor.cma.theme.ThemeTaskQueue;
import com.zenlanor.cma.weather.weather4x2.TWWidgetInfo4x2;
import com.zenlanor.elegant.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen: a one-page workspace holding the clock and weather widget.
 */
public class Launcher extends Activity {

    private static Launcher sInstance;

    private final ThemeRefreshHelper themeRefreshHelper = new ThemeRefreshHelper();
    private final ThemeTaskQueue themeTaskQueue = new ThemeTaskQueue();
    private final List<CustomWidgetView> widgetViews = new ArrayList<CustomWidgetView>();
    private final List<ThemeAwareView> themeViews = new ArrayList<ThemeAwareView>();
    private final BroadcastReceiver wallpaperReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            WallpaperMonitor.getInstance().onWallpaperChanged(context);
        }
    };

    public static Launcher getInstance() {
        return sInstance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sInstance = this;
        setContentView(R.layout.launcher);
        addWidget((Workspace) findViewById(R.id.workspace), new TWWidgetInfo4x2());
        registerReceiver(wallpaperReceiver, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));
    }

    /** Puts a widget on the workspace, over its span of a grid four square cells wide. */
    private void addWidget(Workspace workspace, CustomWidgetInfo info) {
        View widget = getLayoutInflater().inflate(info.getLayoutResId(), workspace, false);
        int cell = ScreenUtil.getScreenWidth(this) / 4;
        workspace.addView(widget, new FrameLayout.LayoutParams(cell * info.getSpanX(), cell * info.getSpanY()));
        if (widget instanceof DockbarItem) {
            ((DockbarItem) widget).registerRefreshCallback(themeRefreshHelper, null);
        }
        collectWidgetViews(widget);
    }

    private void collectWidgetViews(View view) {
        if (view instanceof CustomWidgetView) {
            widgetViews.add((CustomWidgetView) view);
        }
        if (view instanceof ThemeAwareView) {
            themeViews.add((ThemeAwareView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectWidgetViews(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ThemeManager.init();
        for (CustomWidgetView view : widgetViews) {
            view.resumeAnimation();
        }
        for (ThemeAwareView view : themeViews) {
            view.applyTheme(themeTaskQueue, ThemeManager.getTheme());
        }
        themeRefreshHelper.runCallbacks();
    }

    @Override
    protected void onPause() {
        super.onPause();
        for (CustomWidgetView view : widgetViews) {
            view.pauseAnimation();
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(wallpaperReceiver);
        super.onDestroy();
    }

    /** Starts an activity for the part of the launcher that the tag names. */
    public void startActivityWithTag(Intent intent, String tag) {
        Log.d(tag, "startActivity " + intent);
        startActivity(intent);
    }
}
