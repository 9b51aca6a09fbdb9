package com.zenlanor.cma.theme;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the callbacks that refresh views for the theme; the launcher runs them on resume.
 */
public class ThemeRefreshHelper {

    private final List<Runnable> callbacks = new ArrayList<Runnable>();

    public void addCallback(Runnable callback) {
        callbacks.add(callback);
    }

    public void runCallbacks() {
        for (Runnable callback : callbacks) {
            callback.run();
        }
    }
}
