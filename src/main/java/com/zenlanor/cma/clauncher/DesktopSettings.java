package com.zenlanor.cma.clauncher;

import android.app.Activity;

/**
 * The launcher's settings.
 */
public class DesktopSettings extends Activity {
}
