package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The home screen that holds the widgets; it has one page.
 */
public class Workspace extends FrameLayout {

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Always 0, as the workspace never has a second page.
     */
    public int getCurrentPage() {
        return 0;
    }
}
