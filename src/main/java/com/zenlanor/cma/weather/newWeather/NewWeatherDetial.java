package com.zenlanor.cma.weather.newWeather;

import android.app.Activity;

/**
 * The weather detail page of the saved city.
 */
public class NewWeatherDetial extends Activity {
}
