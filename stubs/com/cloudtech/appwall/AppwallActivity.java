// Stand-in for the CloudTech app wall SDK's wall (the ad service is not rebuilt here): a plain
// activity.
package com.cloudtech.appwall;

import android.app.Activity;

public class AppwallActivity extends Activity {
}
