/*
 * Click handler for the weather area. It opens the weather detail screen when a city id is saved,
 * and otherwise the city list so that a city can be chosen first.
 */
package com.zenlanor.cma.weather.weather4x2;

import android.content.Intent;
import android.view.View;

import com.zenlanor.cma.AppSettings;
import com.zenlanor.cma.weather.CityListActivity;
import com.zenlanor.cma.weather.newWeather.NewWeatherDetial;

/**
 * 天气区域的监听程序
 */
final class WeatherClickListener implements View.OnClickListener {

    final TimeWeatherLayer4x2 layer;

    WeatherClickListener(TimeWeatherLayer4x2 layer) {
        this.layer = layer;
    }

    @Override
    public final void onClick(View v) {
        // 有天气情况下，跳到详细页
        Intent intent = null;
        // Only a null id counts as no city; an empty string still leads to the detail screen.
        if (AppSettings.getInstance().getSavedWoeid() != null) {
            intent = new Intent(layer.getContext(),
                    NewWeatherDetial.class);
       } else {
            intent = new Intent(layer.getContext(),
                    CityListActivity.class);
        }
        layer.getContext().startActivity(intent);
}
}
