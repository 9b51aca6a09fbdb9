package com.zenlanor.cma;

import com.zenlanor.cma.prefs.PrefsUtils;
import com.zenlanor.cma.weather.newWeather.WeatherConstants;

/**
 * The weather settings: the saved city and the temperature unit.
 */
public class AppSettings {

    private static final AppSettings INSTANCE = new AppSettings();

    public static AppSettings getInstance() {
        return INSTANCE;
    }

    /** The woeid of the saved city, null when none is saved. */
    public String getSavedWoeid() {
        return PrefsUtils.getString("saved_woeid", null);
    }

    public void setSavedWoeid(String woeid) {
        PrefsUtils.putString("saved_woeid", woeid);
    }

    public WeatherConstants.TemperatureUnit getTemperatureUnit() {
        // valueOf throws IllegalArgumentException when the stored text is not a constant's name,
        // so only name() values may be saved; CELSIUS applies when nothing is stored.
        return WeatherConstants.TemperatureUnit.valueOf(
                PrefsUtils.getString("temperature_unit", WeatherConstants.TemperatureUnit.CELSIUS.name()));
    }
}
