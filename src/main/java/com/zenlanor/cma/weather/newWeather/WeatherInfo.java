package com.zenlanor.cma.weather.newWeather;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One city's weather as the weather server gives it:
 * {"condition":..,"weatherCode":..,"celsius":..,"fahrenheit":..,"forecasts":[{same keys}]}.
 */
public class WeatherInfo {
    public String condition;
    public int weatherCode;
    public int celsius;
    public int fahrenheit;
    public List<WeatherInfo> forecasts = new ArrayList<WeatherInfo>();

    /** Null when the text is no such weather. */
    public static WeatherInfo parse(String text) {
        try {
            return text == null ? null : parse(new JSONObject(text));
        } catch (JSONException e) {
            return null;
        }
    }

    static WeatherInfo parse(JSONObject json) throws JSONException {
        WeatherInfo info = new WeatherInfo();
        info.condition = json.optString("condition", null);
        info.weatherCode = json.getInt("weatherCode");
        info.celsius = json.optInt("celsius");
        info.fahrenheit = json.optInt("fahrenheit");
        JSONArray forecasts = json.optJSONArray("forecasts");
        for (int i = 0; forecasts != null && i < forecasts.length(); i++) {
            info.forecasts.add(parse(forecasts.getJSONObject(i)));
        }
        return info;
    }
}
