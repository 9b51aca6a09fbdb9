package com.zenlanor.cma.weather.newWeather;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.zenlanor.cma.AppSettings;
import com.zenlanor.cma.NetworkUtils;
import com.zenlanor.cma.prefs.PrefsUtils;

import java.io.IOException;
import java.net.URLEncoder;

/**
 * Fetches the saved city's weather from the weather server (the "weather_server" setting), caches
 * it by city and broadcasts action_get_weather_scuess.
 */
public class NewWeatherService extends Service {

    static final String DEFAULT_SERVER = "http://localhost:8000/weather.json";

    /** The weather last fetched. */
    public static WeatherInfo currentWeather;

    /** The cached weather of a city, null when none was fetched. */
    public static WeatherInfo loadWeather(String woeid) {
        return WeatherInfo.parse(PrefsUtils.getString("weather_" + woeid, null));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final String woeid = AppSettings.getInstance().getSavedWoeid();
        if (intent != null && intent.getIntExtra("key_update_weather_right_now", 0) != 0 && !TextUtils.isEmpty(woeid)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    update(woeid);
                }
            }).start();
        }
        return START_NOT_STICKY;
    }

    private void update(String woeid) {
        try {
            String text = NetworkUtils.get(PrefsUtils.getString("weather_server", DEFAULT_SERVER)
                    + "?woeid=" + URLEncoder.encode(woeid, "UTF-8"));
            WeatherInfo info = WeatherInfo.parse(text);
            if (info != null) {
                PrefsUtils.putString("weather_" + woeid, text);
                PrefsUtils.putString("last_weather", text);
                currentWeather = info;
                sendBroadcast(new Intent("action_get_weather_scuess"));
            }
        } catch (IOException e) {
            Log.w("NewWeatherService", "weather update failed", e);
        }
    }
}
