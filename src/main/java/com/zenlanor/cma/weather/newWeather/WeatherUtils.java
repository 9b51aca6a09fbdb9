package com.zenlanor.cma.weather.newWeather;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlanor.cma.clauncher.R;
import com.zenlanor.cma.prefs.PrefsUtils;

public class WeatherUtils {

    private static final int[] ICONS = {R.drawable.weather_sunny, R.drawable.weather_cloudy,
            R.drawable.weather_rain, R.drawable.weather_snow, R.drawable.weather_unknown};
    private static final int[] TEXTS = {R.string.weather_sunny, R.string.weather_cloudy,
            R.string.weather_rain, R.string.weather_snow, R.string.weather_unknown};

    /** The kind of weather of a Yahoo weather code: sunny, cloudy, rain, snow, or 4 when unknown. */
    static int kindOf(int weatherCode) {
        switch (weatherCode) {
            case 31: case 32: case 33: case 34: case 36:
                return 0;
            case 19: case 20: case 21: case 22: case 23: case 24: case 25: case 26: case 27: case 28:
            case 29: case 30: case 44:
                return 1;
            case 13: case 14: case 15: case 16: case 41: case 42: case 43: case 46:
                return 3;
            default:
                return weatherCode >= 0 && weatherCode <= 47 ? 2 : 4;
        }
    }

    public static void showWeatherIcon(ImageView view, int weatherCode) {
        view.setImageResource(ICONS[kindOf(weatherCode)]);
    }

    public static void showWeatherText(TextView view, int weatherCode) {
        view.setText(TEXTS[kindOf(weatherCode)]);
    }

    public static String formatCelsius(int celsius) {
        return celsius + "°C";
    }

    public static String formatFahrenheit(int fahrenheit) {
        return fahrenheit + "°F";
    }

    /** The last weather fetched, of whichever city. */
    public static WeatherInfo loadWeatherInfo(Context context) {
        return WeatherInfo.parse(PrefsUtils.getString("last_weather", null));
    }
}
