package com.zenlanor.cma.weather.newWeather;

public class WeatherConstants {
    public enum TemperatureUnit {
        CELSIUS, FAHRENHEIT
    }
}
