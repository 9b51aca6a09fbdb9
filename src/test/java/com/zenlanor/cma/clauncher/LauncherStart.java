/*
 * Runs the Launcher under Robolectric against a local HTTP file server, drives one weather fetch
 * by hand and records what the home and left screens show. The server is stopped in the finally
 * block, so the port is freed even when a step throws. Apps are started through the launcher
 * itself before the weather service runs. Robolectric only records services that are started, so
 * the test builds the weather service from the launcher's queued intent and runs it. The test
 * asserts nothing: its output is the printed texts and one PNG file.
 */
package com.zenlanor.cma.clauncher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.content.Intent;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.zenlanor.cma.AppSettings;
import com.zenlanor.cma.TestSupport;
import com.zenlanor.cma.weather.newWeather.NewWeatherService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

/**
 * Starts the Launcher with stubs/server/ served at localhost:8000 and a few apps installed and
 * started from it, prints what it shows and saves a picture of its window, the left screen dragged
 * open beside the home screen, to target/launcher.png. Run: mvn -B test -Dtest=LauncherStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherStart {

    @Test
    public void start() throws Exception {
        // The server has to be up before the weather service runs further down, because that fetch
        // goes to this port.
        HttpServer server = TestSupport.serveFiles(new File("stubs/server"), 8000);
        try {
            Application app = RuntimeEnvironment.getApplication();
            // With a city id saved before setup, the launcher queues a weather update service when
            // it starts, and the service build below takes that intent.
            AppSettings.getInstance().setSavedWoeid("2151330");
            String[] apps = {"Mail", "Maps", "Music", "Camera", "Clock"};
            // setup() takes the activity through create, start and resume and makes it visible, so
            // its views have sizes for the drag and the drawing below.
            final Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
            for (String name : apps) {
                // The package is the lower-cased name under com.example, so "Mail" installs as
                // com.example.mail. Starting it through the launcher lets the left screen list it
                // among its shortcuts.
                launcher.startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                        .setComponent(TestSupport.install("com.example." + name.toLowerCase(), name)));
            }
            // startCommand passes flags 0 and start id 1 to the service built from the intent the
            // launcher queued.
            Robolectric.buildService(NewWeatherService.class, shadowOf(app).getNextStartedService())
                    .create().startCommand(0, 1);
            // The temperature view stays empty until fetched weather is drawn, so the wait ends on
            // its first non-empty text.
            TestSupport.await(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return text(launcher, R.id.weather_regular).length() > 0;
                }
            });

            System.out.println("date:        " + text(launcher, R.id.date));
            System.out.println("weather:     " + text(launcher, R.id.weather_info_text));
            System.out.println("temperature: " + text(launcher, R.id.weather_regular));

            // The picture: the left screen, dragged open, beside the home screen.
            View window = launcher.getWindow().getDecorView();
            // The bitmap is twice the window's width: for a 480-wide window it is 960 wide, with
            // the home screen in the right half and the left screen in the left half.
            Bitmap picture = Bitmap.createBitmap(2 * window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(picture);
            // This shift puts the first draw, the home screen, into the right half.
            canvas.translate(window.getWidth(), 0);
            window.draw(canvas);
            View mainContent = launcher.findViewById(R.id.main_content);
            // Dragging from x 10 to width minus 10 over 2000 ms goes well past the 70 percent drag
            // that LeftScreenTest shows opening the left screen.
            TestSupport.drag(mainContent, 10, mainContent.getWidth() - 10, 2000);
            // Undoing the shift leaves a net offset of 0, so the second draw fills the left half.
            canvas.translate(-window.getWidth(), 0);
            window.draw(canvas);
            StringBuilder shortcuts = new StringBuilder();
            for (int id : new int[] {R.id.shortcutText, R.id.shortcutText2, R.id.shortcutText3, R.id.shortcutText4,
                    R.id.shortcutText5, R.id.shortcutText6, R.id.shortcutText7, R.id.shortcutText8}) {
                // A slot is hidden through its parent view, not through its text, so only slots
                // whose parent is visible get listed.
                if (((View) launcher.findViewById(id).getParent()).getVisibility() == View.VISIBLE) {
                    shortcuts.append(text(launcher, id)).append("  ");
                }
            }
            System.out.println("left screen: " + shortcuts);
            FileOutputStream out = new FileOutputStream("target/launcher.png");
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            System.out.println("picture:     target/launcher.png");
        } finally {
            server.stop(0);
        }
    }

    /**
     * Throws ClassCastException if the id's view is not a TextView, and NullPointerException if no
     * view has that id.
     */
    static String text(Launcher launcher, int id) {
        return ((TextView) launcher.findViewById(id)).getText().toString();
    }
}
