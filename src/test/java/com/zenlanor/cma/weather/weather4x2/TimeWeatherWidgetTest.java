/*
 * Tests the 4x2 time and weather widget inside the launcher: the clock made of digit images and
 * its minute tick, the date line, weather fetched from a local HTTP server and then cached, taps
 * that open other activities, tinting from wallpaper brightness and theme colour, and a widget
 * whose receivers cannot be registered. Broadcasts are handled on the main looper, so each
 * sendBroadcast is followed by idle() before views are checked. Started activities and services
 * are read from the application shadow and are not run. Each clock digit is identified by the
 * drawable resource its ImageView was created from.
 */
package com.zenlanor.cma.weather.weather4x2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.provider.Settings;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.zenlanor.cma.AppSettings;
import com.zenlanor.cma.TestSupport;
import com.zenlanor.cma.clauncher.Launcher;
import com.zenlanor.cma.clauncher.R;
import com.zenlanor.cma.prefs.PrefsUtils;
import com.zenlanor.cma.weather.CityListActivity;
import com.zenlanor.cma.weather.newWeather.NewWeatherDetial;
import com.zenlanor.cma.weather.newWeather.NewWeatherService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class TimeWeatherWidgetTest {

    /**
     * The order is hour tens, hour ones, minute tens, minute ones, which matches the expected
     * arrays built in the clock test.
     */
    static final int[] DIGIT_IDS = {R.id.hour_tens, R.id.hour_ones, R.id.minute_tens, R.id.minute_ones};

    final Application app = RuntimeEnvironment.getApplication();
    @Rule
    public final TestSupport.Launchers launchers = new TestSupport.Launchers();

    /**
     * Runs the tasks queued on the main looper, such as broadcast receivers and posted view
     * updates, so their effects are visible.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view of a digit's pair that shows now. */
    static ImageView shown(View clock, int id) {
        View view = clock.findViewById(id);
        // Each digit id sits in a parent together with a second view. When the id's own view is
        // not visible, the child at index 1 is taken as the one that shows.
        View flip = ((android.view.ViewGroup) view.getParent()).getChildAt(1);
        return (ImageView) (view.getVisibility() == View.VISIBLE ? view : flip);
    }

    int digit(ImageView view) {
        // The drawable's resource entry name ends in the digit, so time_digit_7 gives 7.
        String name = app.getResources().getResourceEntryName(shadowOf(view.getDrawable()).getCreatedFromResId());
        return Integer.parseInt(name.substring("time_digit_".length()));
    }

    @Test
    public void clockShowsTheTimeAndRollsOnlyChangedDigitsWhileResumed() {
        // With the 24-hour setting, HOUR_OF_DAY matches what is shown: 14:37 shows the digits 1,
        // 4, 3, 7.
        Settings.System.putString(app.getContentResolver(), Settings.System.TIME_12_24, "24");
        ActivityController<Launcher> controller = launchers.start();
        TimeLayer4x2 clock = (TimeLayer4x2) controller.get().findViewById(R.id.time_layer);
        int hour;
        int minute;
        ImageView[] before = new ImageView[4];
        // The loop repeats if the minute changed while it ran, so the expected digits and the tick
        // refer to the same minute.
        do {
            Calendar now = Calendar.getInstance();
            hour = now.get(Calendar.HOUR_OF_DAY);
            minute = now.get(Calendar.MINUTE);
            clock.setTime(hour, minute, false, 0);
            int[] expected = {hour / 10, hour % 10, minute / 10, minute % 10};
            for (int i = 0; i < 4; i++) {
                assertEquals(expected[i], digit(shown(clock, DIGIT_IDS[i])));
            }
            // Shows the minute's other ones digit, so that the tick changes only that one.
            clock.setTime(hour, minute % 10 == 9 ? minute - 1 : minute + 1, false, 0);
            for (int i = 0; i < 4; i++) {
                before[i] = shown(clock, DIGIT_IDS[i]);
            }
            // The tick makes the clock show the real current time again, so only the minute's ones
            // digit has to roll back.
            app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
            idle();
        } while (Calendar.getInstance().get(Calendar.MINUTE) != minute);

        // The first three views are the same objects as before the tick: only a digit that changed
        // swaps to the other view of its pair.
        for (int i = 0; i < 3; i++) {
            assertSame(before[i], shown(clock, DIGIT_IDS[i]));
        }
        ImageView rolledIn = shown(clock, R.id.minute_ones);
        assertNotSame(before[3], rolledIn);
        assertEquals(minute % 10, digit(rolledIn));

        // While paused, the tick does not roll the digit, so the view that shows is still
        // rolledIn. The activity is resumed again before the tap.
        controller.pause();
        clock.setTime(hour, minute % 10 == 9 ? minute - 1 : minute + 1, false, 0);
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        idle();
        assertSame(rolledIn, shown(clock, R.id.minute_ones));
        controller.resume();

        clock.findViewById(R.id.time_click_area).performClick();
        // A tap on the clock area starts an intent with the alarm-setting action.
        assertEquals("android.intent.action.SET_ALARM", shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void dateLineShowsTodayAndOpensTheCalendar() {
        Launcher launcher = launchers.start().get();
        TextView date = (TextView) launcher.findViewById(R.id.date);

        // The expected text is the weekday, the month name and the day of the month, formatted in
        // US English and upper-cased.
        assertEquals(new SimpleDateFormat("EEEE, MMMM d", Locale.US).format(new Date()).toUpperCase(Locale.US),
                date.getText().toString());

        date.performClick();
        assertEquals("com.android.calendar.LaunchActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void weatherIsFetchedCachedAndRedrawnInTheChosenUnit() throws Exception {
        List<String> queries = new ArrayList<String>();
        // The server answers each request with this JSON and adds the request's query string to
        // queries.
        HttpServer server = TestSupport.serve(
                "{\"condition\":\"Rain\",\"weatherCode\":11,\"celsius\":12,\"fahrenheit\":54,\"forecasts\":[{\"weatherCode\":32}]}",
                queries);
        try {
            // This preference points the weather fetch at the local server.
            PrefsUtils.putString("weather_server", TestSupport.url(server));
            AppSettings.getInstance().setSavedWoeid("12345");
            final Launcher launcher = launchers.start().get();
            // Because a city is saved, starting the launcher queues the weather service.
            Intent update = shadowOf(app).getNextStartedService();
            assertEquals(NewWeatherService.class.getName(), update.getComponent().getClassName());

            Robolectric.buildService(NewWeatherService.class, update).create().startCommand(0, 1);
            // Celsius is the unit shown before any unit preference is set, so the wait ends on the
            // response's celsius value.
            TestSupport.await(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return "12°C".equals(((TextView) launcher.findViewById(R.id.weather_regular)).getText().toString());
                }
            });
            // The fetch sends the saved city id as the woeid query parameter.
            assertEquals("woeid=12345", queries.get(0));
            assertEquals("Rain", ((TextView) launcher.findViewById(R.id.weather_info_text)).getText().toString());
            // The weather image is created from the drawable that the response's weather code
            // selects.
            assertEquals(R.drawable.weather_rain, shadowOf(((ImageView) launcher.findViewById(R.id.weather_image))
                    .getDrawable()).getCreatedFromResId());

            // Changing the unit redraws from the data already fetched, giving 54°F from the
            // response's fahrenheit field, with no second request.
            PrefsUtils.putString("temperature_unit", "FAHRENHEIT");
            app.sendBroadcast(new Intent("action_changed_temperature_type"));
            idle();
            assertEquals("54°F", ((TextView) launcher.findViewById(R.id.weather_regular)).getText().toString());

            // With the server down, the second launcher can only show what was cached, in the unit
            // that was saved.
            server.stop(0);
            Launcher cached = launchers.start().get();
            assertEquals("54°F", ((TextView) cached.findViewById(R.id.weather_regular)).getText().toString());
            assertEquals("Rain", ((TextView) cached.findViewById(R.id.weather_info_text)).getText().toString());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void weatherTapOpensTheDetailPageOnlyWithASavedCity() {
        Launcher launcher = launchers.start().get();
        // Without a saved city, a tap opens the city list; once a city is saved, the same tap
        // opens the detail page.
        View weather = launcher.findViewById(R.id.weather_icon);

        weather.performClick();
        assertEquals(CityListActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        AppSettings.getInstance().setSavedWoeid("12345");
        weather.performClick();
        assertEquals(NewWeatherDetial.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Clearing started services first makes the next one read below the service that the
        // city-changed broadcast started, whose extra asks for an update right away.
        shadowOf(app).clearStartedServices();
        app.sendBroadcast(new Intent("com.zenlanor.cma.weather.toCityChanged"));
        idle();
        Intent update = shadowOf(app).getNextStartedService();
        assertEquals(1, update.getIntExtra("key_update_weather_right_now", 0));
    }

    @Test
    public void aWidgetWhoseReceiversAreRefusedIsRemovedWithoutUnregisteringThem() {
        Launcher launcher = launchers.start().get();
        // Any receiver that the inflated widget tries to register through this context is refused
        // with a SecurityException.
        ContextThemeWrapper refusing = new ContextThemeWrapper(launcher, android.R.style.Theme_NoTitleBar) {
            @Override
            public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
                throw new SecurityException("refused");
            }
        };
        ViewGroup workspace = (ViewGroup) launcher.findViewById(R.id.workspace);
        // The workspace is passed only for layout parameters. Adding and then removing the view
        // runs its attach and detach, and the test passes when neither step throws, since
        // unregistering a receiver that was never registered throws IllegalArgumentException.
        View widget = LayoutInflater.from(refusing).inflate(R.layout.time_weather_widget_4x2, workspace, false);
        workspace.addView(widget);
        workspace.removeView(widget);
    }

    @Test
    public void brightWallpaperAndThemeColourTintTheClock() {
        ActivityController<Launcher> controller = launchers.start();
        View clock = controller.get().findViewById(R.id.time_layer);
        TextView weatherText = (TextView) controller.get().findViewById(R.id.weather_info_text);
        // Before any brightness or theme colour is set, the clock digits carry no colour filter.
        assertNull(shown(clock, R.id.minute_ones).getColorFilter());

        // The brightness value is read when the activity resumes, so pause and resume are needed.
        // A value of 230 makes both the digits and the weather text take the text_nexus_dark
        // colour, with the digits tinted through a MULTIPLY filter.
        PrefsUtils.getPreferences().edit().putInt("wallpaper_brightness", 230).apply();
        controller.pause().resume();
        int dark = app.getResources().getColor(R.color.text_nexus_dark);
        assertEquals(new PorterDuffColorFilter(dark, PorterDuff.Mode.MULTIPLY), shown(clock, R.id.hour_tens).getColorFilter());
        assertEquals(dark, weatherText.getCurrentTextColor());

        // A theme text colour, once the theme-changed broadcast is sent, replaces the dark tint on
        // both the digits and the weather text.
        PrefsUtils.getPreferences().edit().putInt("theme_text_color", 0xff00ff00).apply();
        app.sendBroadcast(new Intent("action_theme_changed"));
        idle();
        assertEquals(new PorterDuffColorFilter(0xff00ff00, PorterDuff.Mode.MULTIPLY), shown(clock, R.id.hour_tens).getColorFilter());
        assertEquals(0xff00ff00, weatherText.getCurrentTextColor());
        // Tinting leaves the separator between hours and minutes shown.
        assertTrue(clock.findViewById(R.id.time_separator).isShown());
    }
}
