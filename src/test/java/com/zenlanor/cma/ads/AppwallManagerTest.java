package com.zenlanor.cma.ads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.cloudtech.appwall.AppwallActivity;
import com.mobvista.msdk.shell.MVActivity;
import com.zenlanor.cma.prefs.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppwallManagerTest {

    final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void eachSwitchStateStartsItsProvidersWall() {
        AppwallManager.showAppwall(app);
        assertEquals(MVActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, PrefsUtils.getLong("appwall_shown_count"));

        PrefsUtils.getPreferences().edit().putBoolean("appwall_yeahmobi", true).apply();
        AppwallManager.showAppwall(app);
        assertEquals(AppwallActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, PrefsUtils.getLong("appwall_shown_count"));
    }
}
