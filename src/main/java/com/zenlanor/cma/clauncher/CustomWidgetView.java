package com.zenlanor.cma.clauncher;

import android.widget.TextView;

/**
 * A view inside one of the launcher's own widgets that the launcher talks to.
 */
public interface CustomWidgetView {
    void onWidgetAdded();

    void onWidgetRemoved();

    void onWidgetReset();

    boolean isHandlingTouch();

    /**
     * Launcher calls this on each pause, and resumeAnimation on each resume.
     */
    void pauseAnimation();

    void resumeAnimation();

    TextView getInnerTextViewForDockbar();
}
