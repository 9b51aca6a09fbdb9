package com.zenlanor.cma.weather;

import android.app.Activity;

/**
 * The city list, where a city for the weather is chosen.
 */
public class CityListActivity extends Activity {
}
