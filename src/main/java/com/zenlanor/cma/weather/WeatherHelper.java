package com.zenlanor.cma.weather;

import android.content.Context;
import android.content.Intent;

import com.zenlanor.cma.weather.newWeather.NewWeatherService;

public class WeatherHelper {

    /** Asks the weather service for the newly saved city's weather. */
    public static void onCityChanged(Context context) {
        Intent intent = new Intent(context, NewWeatherService.class);
        intent.putExtra("key_update_weather_right_now", 1);
        context.startService(intent);
    }
}
