/*
 * Click handler that opens the city list screen from the panel's context. The intent carries no
 * new-task flag, so that context has to be one that can start activities directly.
 */
package com.zenlanor.cma.weather.weather4x2;

import android.content.Intent;
import android.view.View;

import com.zenlanor.cma.weather.CityListActivity;

final class CityClickListener implements View.OnClickListener{

    final TimeWeatherLayer4x2 layer;

    CityClickListener(TimeWeatherLayer4x2 layer) {
        this.layer = layer;
    }

    @Override
    public final void onClick(View v) {
        // 跳到选择城市的界面
        Intent intent = new Intent(layer.getContext(),
                CityListActivity.class);
        layer.getContext().startActivity(intent);
    }

}
