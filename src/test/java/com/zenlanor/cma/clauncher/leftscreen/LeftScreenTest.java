/*
 * Tests the launcher's left screen: opening and closing it by horizontal drags on the main content
 * container, the default shortcuts it shows, and the recent-app slots that fill from launched
 * activities. Each test that needs a launcher gets a fresh one from the Launchers rule. Apps are
 * installed through TestSupport before the launcher starts, and are started through
 * launcher.startActivity so that the left screen records them. Started activities are read from
 * the application shadow, and the list is cleared first so an earlier start is not read by
 * mistake.
 */
package com.zenlanor.cma.clauncher.leftscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zenlanor.cma.TestSupport;
import com.zenlanor.cma.clauncher.Launcher;
import com.zenlanor.cma.clauncher.R;
import com.zenlanor.elegant.ThemeWallpaperActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LeftScreenTest {

    /**
     * Slot order: index 0 is the front slot, the one the most recently launched app takes.
     */
    static final int[] TEXTS = {R.id.shortcutText, R.id.shortcutText2, R.id.shortcutText3, R.id.shortcutText4,
            R.id.shortcutText5, R.id.shortcutText6, R.id.shortcutText7, R.id.shortcutText8};

    final Application app = RuntimeEnvironment.getApplication();

    @Rule
    public final TestSupport.Launchers launchers = new TestSupport.Launchers();

    /**
     * Builds the MAIN and LAUNCHER intent a home screen sends, for any component, whether it is
     * installed or not.
     */
    static Intent launch(ComponentName component) {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(component);
    }

    static String text(Launcher launcher, int slot) {
        return ((TextView) launcher.findViewById(TEXTS[slot])).getText().toString();
    }

    @Test
    public void dragsOpenAndCloseTheLeftScreenAndItsEntryViewClosesIt() {
        Launcher launcher = launchers.start().get();
        MainContentContainer container = (MainContentContainer) launcher.findViewById(R.id.main_content);
        int width = container.getWidth();

        // A slow drag over 30 percent of the width does not open the screen; the container snaps
        // back to scroll 0.
        TestSupport.drag(container, 10, 10 + width * 0.3f, 2000);
        assertFalse(container.isLeftShown());
        assertEquals(0, container.getScrollX());
        // A drag that starts and ends at the same point, which amounts to a tap, also leaves the
        // screen closed.
        TestSupport.drag(container, width / 2, width / 2, 100);
        assertFalse(container.isLeftShown());
        assertEquals(0, container.getScrollX());

        // A drag over 70 percent opens the screen, and the scroll settles at minus the width, for
        // example -480 for a width of 480.
        TestSupport.drag(container, 10, 10 + width * 0.7f, 2000);
        assertTrue(container.isLeftShown());
        assertEquals(-width, container.getScrollX());

        // A 100 px drag to the left within 50 ms closes the open screen, even though it is far
        // shorter than 30 percent of the width.
        TestSupport.drag(container, width - 10, width - 110, 50);
        assertFalse(container.isLeftShown());
        assertEquals(0, container.getScrollX());

        TestSupport.drag(container, 10, 10 + width * 0.7f, 2000);
        launcher.findViewById(R.id.entry_view).performClick();
        // Waits for the close to finish its scroll, so that the scroll value can be checked.
        TestSupport.settle(container);
        assertFalse(container.isLeftShown());
        assertEquals(0, container.getScrollX());
    }

    @Test
    public void aContainerOutsideTheLauncherLeavesTouchesToOthers() {
        // This container is built on the application context and is not placed in a Launcher.
        MainContentContainer container = new MainContentContainer(app);
        long t = SystemClock.uptimeMillis();
        // The down event comes first, so the up event that follows is part of one gesture.
        // Returning false for that up leaves the touch to other views.
        container.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertFalse(container.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0)));
    }

    @Test
    public void withoutInstalledRecentAppsTheFourDefaultsShow() {
        Launcher launcher = launchers.start().get();
        // Starting a component that is not installed adds no slot, so the four default shortcuts
        // stay.
        launcher.startActivity(launch(new ComponentName("com.uninstalled", "com.uninstalled.Main")));

        assertEquals("Beauty", text(launcher, 0));
        assertEquals("Wallpaper", text(launcher, 1));
        assertEquals("Feedback", text(launcher, 2));
        assertEquals("Settings", text(launcher, 3));
        // The fifth slot is made invisible, not gone, while the toggle is gone because there are
        // no extra slots to show.
        assertEquals(View.INVISIBLE, launcher.findViewById(R.id.shortcut5).getVisibility());
        assertEquals(View.GONE, launcher.findViewById(R.id.toggleButton).getVisibility());

        shadowOf(app).clearNextStartedActivities();
        launcher.findViewById(R.id.shortcutBeauty).performClick();
        assertEquals(ThemeWallpaperActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void recentAppsFillTheSlotsInOrderAndATapMovesItsAppToTheFront() {
        // Seven apps fill slots 0 to 6 of the eight, which leaves shortcut8 invisible.
        ComponentName[] apps = new ComponentName[7];
        for (int i = 0; i < 7; i++) {
            apps[i] = TestSupport.install("com.app" + i, "App " + i);
        }
        Launcher launcher = launchers.start().get();
        // Apps are launched in reverse, App 6 first and App 0 last, so App 0 is the most recent
        // and lands in slot 0.
        for (int i = 6; i >= 0; i--) {
            launcher.startActivity(launch(apps[i]));
        }

        for (int i = 0; i < 7; i++) {
            assertEquals("App " + i, text(launcher, i));
        }
        assertEquals(View.INVISIBLE, launcher.findViewById(R.id.shortcut8).getVisibility());
        TextView toggle = (TextView) launcher.findViewById(R.id.toggleButton);
        View more = launcher.findViewById(R.id.recentAppsContainer);
        // The extra row starts out shown: the first tap hides it and sets the text to "Show More",
        // and the second tap shows it again.
        toggle.performClick();
        assertEquals(View.GONE, more.getVisibility());
        assertEquals("Show More", toggle.getText().toString());
        toggle.performClick();
        assertEquals(View.VISIBLE, more.getVisibility());
        assertEquals("Show Less", toggle.getText().toString());

        shadowOf(app).clearNextStartedActivities();
        // shortcut3 is slot index 2, which holds App 2. Tapping it starts App 2 and moves it to
        // slot 0, App 0 and App 1 each move back one slot, and App 3 stays in slot 3.
        launcher.findViewById(R.id.shortcut3).performClick();
        assertEquals(apps[2], shadowOf(app).getNextStartedActivity().getComponent());
        assertEquals("App 2", text(launcher, 0));
        assertEquals("App 0", text(launcher, 1));
        assertEquals("App 1", text(launcher, 2));
        assertEquals("App 3", text(launcher, 3));
    }
}
