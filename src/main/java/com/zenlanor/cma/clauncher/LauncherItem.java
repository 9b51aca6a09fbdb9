package com.zenlanor.cma.clauncher;

/**
 * Something the launcher lists: an app, a shortcut.
 */
public abstract class LauncherItem {
}
