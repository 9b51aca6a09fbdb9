package com.zenlanor.cma.clauncher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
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
 * Starts the Launcher with stubs/server/ served at localhost:8000, prints what it shows and saves
 * a picture of its window to target/launcher.png. Run: mvn -B test -Dtest=LauncherStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherStart {

    @Test
    public void start() throws Exception {
        HttpServer server = TestSupport.serveFiles(new File("stubs/server"), 8000);
        try {
            Application app = RuntimeEnvironment.getApplication();
            AppSettings.getInstance().setSavedWoeid("2151330");
            final Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
            Robolectric.buildService(NewWeatherService.class, shadowOf(app).getNextStartedService())
                    .create().startCommand(0, 1);
            TestSupport.await(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return text(launcher, R.id.weather_regular).length() > 0;
                }
            });

            System.out.println("date:        " + text(launcher, R.id.date));
            System.out.println("weather:     " + text(launcher, R.id.weather_info_text));
            System.out.println("temperature: " + text(launcher, R.id.weather_regular));

            View window = launcher.getWindow().getDecorView();
            Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(picture));
            FileOutputStream out = new FileOutputStream("target/launcher.png");
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            System.out.println("picture:     target/launcher.png");
        } finally {
            server.stop(0);
        }
    }

    static String text(Launcher launcher, int id) {
        return ((TextView) launcher.findViewById(id)).getText().toString();
    }
}
