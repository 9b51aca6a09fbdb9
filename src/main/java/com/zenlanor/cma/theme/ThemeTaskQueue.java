package com.zenlanor.cma.theme;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs theme work on the main thread.
 */
public class ThemeTaskQueue {

    private final Handler handler = new Handler(Looper.getMainLooper());

    public void post(Runnable task) {
        handler.post(task);
    }
}
