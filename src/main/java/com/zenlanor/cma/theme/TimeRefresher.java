package com.zenlanor.cma.theme;

/**
 * Refreshes what shows the time when the theme changes.
 */
public interface TimeRefresher {
}
