package com.zenlanor.cma.clauncher;

import android.widget.TextView;

import com.zenlanor.cma.theme.ThemeRefreshHelper;
import com.zenlanor.cma.theme.TimeRefresher;

/**
 * An item that the launcher can also show in its dockbar.
 */
public interface DockbarItem {
    boolean isDraggable();

    void onShow();

    void onHide();

    void onRelease();

    /**
     * Launcher passes its ThemeRefreshHelper and a null TimeRefresher, so implementations must
     * accept null.
     */
    void registerRefreshCallback(ThemeRefreshHelper helper, TimeRefresher refresher);

    TextView getInnerTextViewForDockbar();
}
