/*
 * Home-screen activity: onCreate builds the workspace with one 4x2 weather widget, wires up the
 * left screen, listens for wallpaper changes and starts the notification-ad and app-wall work. The
 * views found by walking the added widget's view tree are kept, so that onResume and onPause can
 * resume and pause their animations and reapply the theme. The static instance lets other code
 * reach the activity, and startActivity records each launched app as recent.
 */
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
import com.zenlanor.cma.ads.AppwallManager;
import com.zenlanor.cma.ads.notification.NotificationAdManager;
import com.zenlanor.cma.clauncher.leftscreen.MainContentContainer;
import com.zenlanor.cma.recent.RecentApps;
import com.zenlanor.cma.theme.ThemeAwareView;
import com.zenlanor.cma.theme.ThemeManager;
import com.zenlanor.cma.theme.ThemeRefreshHelper;
import com.zenlanor.cma.theme.ThemeTaskQueue;
import com.zenlanor.cma.weather.weather4x2.TWWidgetInfo4x2;
import com.zenlanor.elegant.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen: a one-page workspace holding the clock and weather widget, with the left screen
 * of recent-app shortcuts beside it.
 */
public class Launcher extends Activity {

    /**
     * Set in onCreate and never cleared, so it is null before the first onCreate and afterwards
     * holds the last activity created.
     */
    private static Launcher sInstance;

    private final ThemeRefreshHelper themeRefreshHelper = new ThemeRefreshHelper();
    private final ThemeTaskQueue themeTaskQueue = new ThemeTaskQueue();
    private final List<CustomWidgetView> widgetViews = new ArrayList<CustomWidgetView>();
    private final List<ThemeAwareView> themeViews = new ArrayList<ThemeAwareView>();
    /**
     * Measures the new wallpaper's brightness on each system wallpaper-change broadcast; it is
     * registered in onCreate and unregistered in onDestroy.
     */
    private final BroadcastReceiver wallpaperReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            WallpaperMonitor.getInstance().onWallpaperChanged(context);
        }
    };

    private MainContentContainer mainContent;

    public static Launcher getInstance() {
        return sInstance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sInstance = this;
        setContentView(R.layout.launcher);
        Workspace workspace = (Workspace) findViewById(R.id.workspace);
        addWidget(workspace, new TWWidgetInfo4x2());
        mainContent = (MainContentContainer) findViewById(R.id.main_content);
        mainContent.setWorkspace(workspace);
        mainContent.setLeftScreen((ViewGroup) findViewById(R.id.left_screen));
        mainContent.prepareLeftScreen();
        registerReceiver(wallpaperReceiver, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));
        // Notification ads are updated and shown in every onCreate, so recreating the activity
        // repeats both.
        NotificationAdManager.updateNotification(this);
        NotificationAdManager.showNotifications(this);
        AppwallManager.preload();
    }

    /** Puts a widget on the workspace, over its span of a grid four square cells wide. */
    private void addWidget(Workspace workspace, CustomWidgetInfo info) {
        View widget = getLayoutInflater().inflate(info.getLayoutResId(), workspace, false);
        // The cell side is a quarter of the screen width, e.g. a 1080 px screen gives 270 px cells
        // and a 4x2 widget of 1080 by 540 px.
        int cell = ScreenUtil.getScreenWidth(this) / 4;
        workspace.addView(widget, new FrameLayout.LayoutParams(cell * info.getSpanX(), cell * info.getSpanY()));
        if (widget instanceof DockbarItem) {
            ((DockbarItem) widget).registerRefreshCallback(themeRefreshHelper, null);
        }
        // Views are gathered once, here; views added inside the widget later are not reached by
        // onResume and onPause.
        collectWidgetViews(widget);
    }

    /**
     * Walks the view tree depth first; a view that is of both kinds goes into both lists.
     */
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
        // Runs on every resume, before getTheme is read for the views.
        ThemeManager.init();
        for (CustomWidgetView view : widgetViews) {
            view.resumeAnimation();
        }
        for (ThemeAwareView view : themeViews) {
            view.applyTheme(themeTaskQueue, ThemeManager.getTheme());
        }
        // The refresh callbacks run only after every view has applied the theme.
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
        // Matches the registration in onCreate and comes before super.onDestroy.
        unregisterReceiver(wallpaperReceiver);
        super.onDestroy();
    }

    /** Nothing here keeps the left screen shut. */
    public boolean canShowLeftScreen() {
        return true;
    }

    /** A tap on the left screen's entry view closes it. */
    public void onLeftScreenEntryClick() {
        if (mainContent.isLeftShown()) {
            mainContent.hideLeftScreen(false);
        }
    }

    /** An app started from here becomes the newest of the recent apps. */
    @Override
    public void startActivity(Intent intent, Bundle options) {
        super.startActivity(intent, options);
        // Only launcher-category intents with an explicit component are recorded, and only after
        // the start call returns, so a start that throws is not recorded.
        if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intent.getComponent() != null) {
            RecentApps.record(intent.getComponent());
        }
    }

    /** Starts an activity for the part of the launcher that the tag names. */
    public void startActivityWithTag(Intent intent, String tag) {
        // The tag only labels the log line; startActivity(Intent) goes through the override above,
        // so launches from here are recorded as recent too.
        Log.d(tag, "startActivity " + intent);
        startActivity(intent);
    }
}
