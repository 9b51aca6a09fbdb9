package com.zenlanor.cma.clauncher;

/**
 * Describes a widget of the launcher's own: its layout and how many cells it spans.
 */
public abstract class CustomWidgetInfo {
    protected int spanX;
    protected int spanY;

    public abstract int getLayoutResId();

    /**
     * Cells across, in the four-wide grid that Launcher.addWidget lays out.
     */
    public abstract int getSpanX();

    public abstract int getSpanY();
}
