// Stand-in for the MobVista SDK's app wall activity (the ad service is not rebuilt here): a plain
// activity.
package com.mobvista.msdk.shell;

import android.app.Activity;

public class MVActivity extends Activity {
}
