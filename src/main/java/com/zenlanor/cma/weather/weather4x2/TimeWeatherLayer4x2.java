/*
 * Home-screen panel that inflates a clock, a date line and a weather area into itself and keeps
 * them current. Inflation looks up the child views, migrates a saved city id from older
 * preferences, colors the text and writes the date. Attaching shows cached weather, starts the
 * weather service for the first live panel and registers broadcast receivers; detaching undoes all
 * of that. Weather broadcasts redraw from the service's static current weather, and theme changes
 * recolor through refreshTextColors. A static counter shared by all panels decides when the
 * service starts and stops.
 */
package com.zenlanor.cma.weather.weather4x2;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.provider.AlarmClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlanor.cma.AppSettings;
import com.zenlanor.cma.WallpaperMonitor;
import com.zenlanor.cma.clauncher.DockbarItem;
import com.zenlanor.cma.clauncher.Launcher;
import com.zenlanor.cma.clauncher.R;
import com.zenlanor.cma.theme.ThemeManager;
import com.zenlanor.cma.theme.ThemeRefreshHelper;
import com.zenlanor.cma.theme.TimeRefresher;
import com.zenlanor.cma.weather.CityListActivity;
import com.zenlanor.cma.weather.WeatherHelper;
import com.zenlanor.cma.weather.newWeather.NewWeatherService;
import com.zenlanor.cma.weather.newWeather.WeatherConstants;
import com.zenlanor.cma.weather.newWeather.WeatherInfo;
import com.zenlanor.cma.weather.newWeather.WeatherUtils;

import java.util.Calendar;
import java.util.List;

/**
 * 时钟天气面板
 *
 **/
public class TimeWeatherLayer4x2 extends LinearLayout implements
        View.OnClickListener, DockbarItem {
    /**
     * Weather and city broadcast receiver. It is created and registered on attach, unregistered
     * and cleared on detach, and reset to null by LayerReceiver when registration fails.
     */
    private LayerReceiver layerReceiver;
    /**
     * Receiver for clock tick, time, time zone and theme broadcasts. It is null whenever it is not
     * registered, so detach only unregisters a receiver that was actually registered.
     */
    private BroadcastReceiver timeTickReceiver = null;

    /**
     * 天气区域的容器
     */
    private LinearLayout weatherContainer;
    /**
     * 时钟容器
     */
    private TimeLayer4x2 timeLayer;
    /**
     * 天气文本
     */
    private TextView weatherTextView;
    /**
     * 展示温度的textview
     */
    private TextView temperatureView;

    /**
     * 天气图片
     */
    private ImageView weatherIconView;
    /**
     * 日期文本
     */
    private TextView dateView;
    /**
     * Opens the weather detail screen or the city list when the weather area is tapped;
     * onFinishInflate attaches it to weatherContainer.
     */
    private OnClickListener weatherClickListener = new WeatherClickListener(
            this);
    private OnClickListener cityClickListener = new CityClickListener(this);

    public TimeWeatherLayer4x2(Context context) {
        super(context);
    }

    public TimeWeatherLayer4x2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 用来维护当前有几个时钟天气控件存在
     */
    private static int instanceCount = 0;

    /**
     * 用天气信息刷新天气图标、天气文本和温度
     *
     * @param info
     */
    final void updateWeather(WeatherInfo info) {
        // A null info leaves the icon, text and temperature as they were, so callers may pass the
        // service's current weather before any has arrived.
        if (info != null) {
            WeatherUtils.showWeatherIcon(weatherIconView, info.weatherCode);
            WeatherUtils.showWeatherText(weatherTextView, info.weatherCode);
            // The temperature is rewritten only when the info carries at least one forecast.
            // Otherwise the previous reading stays, although the icon and text still change.
            if (info.forecasts.size() > 0) {
                // The unit setting is read on every call, so calling this again after a unit
                // change switches between the celsius and fahrenheit fields of the same info.
                if (AppSettings.getInstance().getTemperatureUnit() == WeatherConstants.TemperatureUnit.CELSIUS) {
                    temperatureView.setText(WeatherUtils.formatCelsius(info.celsius));

                } else {
                    temperatureView.setText(WeatherUtils.formatFahrenheit(info.fahrenheit));
                }

            }
        }
    }

    /**
     * 刷新文字颜色
     */
    final void refreshTextColors() {
        ThemeManager.init();
        int textColor = ThemeManager.getTheme().getTextColor();
        // -1 means the theme gives no text color, so the color follows the wallpaper instead:
        // brightness above 195 gets the dark text color, and anything else gets white.
        if (textColor == -1) {
            if (WallpaperMonitor.getInstance().getBrightness() > 195) {
                textColor = getResources().getColor(R.color.text_nexus_dark);
            } else {
                textColor = Color.WHITE;
            }

        }
        if (weatherIconView != null) {
            // Multiplying by white would leave the icon unchanged and transparent would blank it,
            // so both of those clear the filter instead of tinting.
            final boolean apply = textColor != Color.TRANSPARENT
                    && textColor != Color.WHITE;
            if (apply) {
                weatherIconView.setColorFilter(textColor,
                        PorterDuff.Mode.MULTIPLY);
            } else {
                weatherIconView.clearColorFilter();
            }
        }

        weatherTextView.setTextColor(textColor);
        temperatureView.setTextColor(textColor);

        timeLayer.onFinishInflate();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates the layout with attachToRoot true. Every lookup below depends on this, and
        // refreshTextColors and updateDate dereference the found views, so they must run after the
        // lookups.
        inflater.inflate(R.layout.time_weather_layer_1_4, this, true);
        this.weatherContainer = (LinearLayout) this
                .findViewById(R.id.weather_icon);
        this.timeLayer = (TimeLayer4x2) this.findViewById(R.id.time_layer);
        this.weatherTextView = (TextView) findViewById(R.id.weather_info_text);
        this.temperatureView = (TextView) this
                .findViewById(R.id.weather_regular);
        this.weatherIconView = (ImageView) findViewById(R.id.weather_image);
        this.dateView = (TextView) this.findViewById(R.id.date);
        this.timeLayer.setGravity(Gravity.TOP);
        // Only the weather area gets the weather listener. The date view gets this panel's own
        // onClick, which opens the calendar.
        weatherContainer.setOnClickListener(this.weatherClickListener);

        // One-time migration: a city id stored under woeid in the older currentcity preferences is
        // copied into AppSettings only when AppSettings has none. The old entry is then cleared so
        // later inflations skip this step; if AppSettings already holds an id, that id wins and
        // the old entry is left untouched.
        final SharedPreferences sp = getContext().getSharedPreferences(
                "currentcity", Context.MODE_PRIVATE);
        final AppSettings weatherSetting = AppSettings.getInstance();
        String oldWoeid = sp.getString("woeid", null);
        String newWoeid = weatherSetting.getSavedWoeid();
        if (!TextUtils.isEmpty(oldWoeid) && TextUtils.isEmpty(newWoeid)) {
            weatherSetting.setSavedWoeid(oldWoeid);
            sp.edit().putString("woeid", null).apply();
        }


        refreshTextColors();

        updateDate();
        dateView.setOnClickListener(this);

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Shows something straight away. It tries the cached weather for the saved city id first,
        // then falls back to WeatherUtils when there is no id or nothing is cached; updateWeather
        // ignores a null result.
        WeatherInfo weatherInfo = null;
        String currentWoeId = AppSettings.getInstance().getSavedWoeid();
        if (!TextUtils.isEmpty(currentWoeId)) {
            weatherInfo = NewWeatherService.loadWeather(currentWoeId);
        }
        if (weatherInfo == null) {
            weatherInfo = WeatherUtils.loadWeatherInfo(getContext());
        }
        updateWeather(weatherInfo);
        // instanceCount is static, so only the first panel attached in the process starts the
        // service, with an extra asking for an immediate update. Later panels only increase the
        // count.
        if (instanceCount == 0) {
            Intent serviceIntent = new Intent();
            serviceIntent.setClass(getContext(), NewWeatherService.class);
            serviceIntent.putExtra("key_update_weather_right_now", 1);
            getContext().startService(serviceIntent);
        }
        instanceCount++;
        // The null checks stop a repeated attach from registering a second receiver. A failed
        // registration nulls the field, so the next attach tries again.
        if (this.layerReceiver == null) {
            this.layerReceiver = new LayerReceiver(this);
            layerReceiver.registerReceiver();
        }
        if (timeTickReceiver == null) {
            timeTickReceiver = new TimeTickReceiver(this);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_TIME_TICK);
            intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
            intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            intentFilter.addAction("action_theme_changed");
            // A registration failure clears the field again; the panel then shows the date as of
            // inflation.
            try {
                getContext().registerReceiver(timeTickReceiver, intentFilter);
            } catch (Exception e) {
                timeTickReceiver = null;
            } catch (Error e) {
                timeTickReceiver = null;
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.layerReceiver != null) {
            layerReceiver.unregisterReceiver();
            layerReceiver = null;
        }
        if (timeTickReceiver != null) {
            getContext().unregisterReceiver(timeTickReceiver);
            timeTickReceiver = null;
        }
        // The last panel to detach stops the service and drops its static weather, so the next
        // first attach starts fresh. Attach and detach calls must pair up, or the count drifts.
        if (--instanceCount == 0) {
            Intent serviceIntent = new Intent();
            serviceIntent.setClass(getContext(), NewWeatherService.class);
            getContext().stopService(serviceIntent);
            NewWeatherService.currentWeather = null;
        }

    }

    /**
     * 天气广播接收者
     */
    public static class LayerReceiver extends BroadcastReceiver {

        /**
         * Listens for weather-fetched, temperature-unit, theme and city-change actions on behalf
         * of one panel. The filter is built once in the constructor and reused when registering.
         */
        final TimeWeatherLayer4x2 layer;
        IntentFilter actionFilter = null;

        public LayerReceiver(TimeWeatherLayer4x2 weatherLayer) {
            layer = weatherLayer;
            actionFilter = new IntentFilter();
            actionFilter
                    .addAction("action_get_weather_scuess");
            actionFilter.addAction("action_changed_temperature_type");
            actionFilter.addAction("action_theme_changed");
            actionFilter.addAction("com.zenlanor.cma.weather.toCityChanged");
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Fetch success and unit change both redraw from NewWeatherService.currentWeather.
            // After the last detach that field is null, so updateWeather then changes nothing.
            if (intent.getAction().equals(
                    "action_get_weather_scuess")) {
                layer.updateWeather(NewWeatherService.currentWeather);
            } else if (intent.getAction().equals(
                    "action_changed_temperature_type")) {
                layer.updateWeather(NewWeatherService.currentWeather);
            } else if (intent.getAction().equals("action_theme_changed")) {
                layer.refreshTextColors();
            }  else if(intent
                    .getAction().equals(
                            "com.zenlanor.cma.weather.toCityChanged")){
                // A city change is passed to WeatherHelper with the panel's context rather than
                // redrawn here.
                WeatherHelper.onCityChanged(layer.getContext());
            }
        }

        public void registerReceiver() {
            try {
                layer.getContext().registerReceiver(this, actionFilter);
            } catch (Exception e) {
                // Clearing the layer's reference makes onDetachedFromWindow skip unregistering,
                // and the next attach creates a new receiver.
                layer.layerReceiver = null;
            }
        }

        public void unregisterReceiver() {
            layer.getContext().unregisterReceiver(this);
        }
    }

    /**
     * The panel cannot be dragged as a dock bar item; onShow, onHide and onRelease do nothing.
     */
    @Override
    public final boolean isDraggable() {
        return false;
    }

    @Override
    public final void onShow() {
        // nothing
    }

    @Override
    public final void onHide() {
    }

    /**
     * 注册主题刷新回调
     */
    @Override
    public final void registerRefreshCallback(ThemeRefreshHelper helper, TimeRefresher refresher) {

        // Only the helper is used: it receives a RefreshColorsRunnable, so theme refreshes recolor
        // this panel. A null helper registers nothing, and the TimeRefresher argument is ignored.
        if (helper != null) {
            helper.addCallback(new RefreshColorsRunnable(this));
        }
    }

    @Override
    public final void onRelease() {
    }

    /**
     * 更新日期
     */
    final void updateDate() {
        // Reads today's date in the default time zone. This runs on inflation and whenever
        // DateUpdateRunnable runs.
        Calendar calendar = Calendar.getInstance();
        // Calendar months run from 0 to 11, so adding 1 gives 1 to 12 for the switch below; for
        // example, MONTH 0 becomes 1 and maps to january.
        int month = 1 + calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        int week = calendar.get(Calendar.DAY_OF_WEEK);

        Resources res = getResources();
        String weekString = null;
        switch (week) {
        case Calendar.SUNDAY:
            weekString = res.getString(R.string.weekday_sunday);
            break;
        case Calendar.MONDAY:
            weekString = res.getString(R.string.weekday_monday);
            break;
        case Calendar.TUESDAY:
            weekString = res.getString(R.string.weekday_tuesday);
            break;
        case Calendar.WEDNESDAY:
            weekString = res.getString(R.string.weekday_wednesday);
            break;
        case Calendar.THURSDAY:
            weekString = res.getString(R.string.weekday_thursday);
            break;
        case Calendar.FRIDAY:
            weekString = res.getString(R.string.weekday_friday);
            break;
        case Calendar.SATURDAY:
            weekString = res.getString(R.string.weekday_saturday);
            break;
        default:
            weekString = res.getString(R.string.weekday_sunday);
            break;
        }

        String monthString = null;

        switch (month) {
        case 1:
            monthString = res.getString(R.string.january);
            break;
        case 2:
            monthString = res.getString(R.string.february);
            break;
        case 3:
            monthString = res.getString(R.string.march);
            break;
        case 4:
            monthString = res.getString(R.string.april);
            break;
        case 5:
            monthString = res.getString(R.string.may);
            break;
        case 6:
            monthString = res.getString(R.string.june);
            break;
        case 7:
            monthString = res.getString(R.string.july);
            break;
        case 8:
            monthString = res.getString(R.string.august);
            break;
        case 9:
            monthString = res.getString(R.string.september);
            break;
        case 10:
            monthString = res.getString(R.string.october);
            break;
        case 11:
            monthString = res.getString(R.string.november);
            break;
        case 12:
            monthString = res.getString(R.string.december);
            break;
        default:
            monthString = res.getString(R.string.january);
            break;
        }

        // Fills the date_super_clock format with the weekday name, the month name and the day of
        // month as an integer, then upper-cases the whole string for display.
        CharSequence date = res.getString(R.string.date_super_clock, weekString, monthString, day);
        dateView.setText(date.toString().toUpperCase());
    }

    @Override
    public void onClick(View v) {
        // The raw numeric ids are matched as they stand: several of them do nothing, and two open
        // the city list.
        switch (v.getId()) {
        case 2131559141:
        case 2131559493:
        case 2131559494:
            break;
        case R.id.date:
        case R.id.toCityListDate:
            openCalendar();
            break;
        case 2131559477:
            break;

        case R.id.toAlarmClock:
            try{
                boolean flag = false;
                // On one device model the flag is set in advance, so no alarm screen is launched.
                if("Lenovo S960".equals(Build.MODEL)){
                    flag = true;
                }
                String brand = Build.MANUFACTURER;
                String model = Build.MODEL;
                // On one manufacturer and model pair, a specific world clock activity is started
                // by component instead of the alarm action.
                if(brand.equalsIgnoreCase("htc") && model.equalsIgnoreCase("HTC T328W")){
                    ComponentName cn = new ComponentName("com.htc.android.worldclock", "com.htc.android.worldclock.WorldClockTabControl");
                    Intent intent = new Intent();
                    intent.setComponent(cn);
                    getContext().startActivity(intent);
                    flag = true;
                }
                // Every other device uses the standard set-alarm intent. Any launch exception is
                // swallowed, and the tap then does nothing.
                if(!flag){
                    Intent intent = new Intent(AlarmClock.ACTION_SET_ALARM);
                    getContext().startActivity(intent);
                }
            }catch(Exception ex){
            }
            break;
        case 2131559512:
        case 2131559517: {
            // The new-task flag lets the city list start even when the context is not an activity.
            Intent intent = new Intent();
            intent.setClass(getContext(), CityListActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
            break;
        }
        case 2131559515:
            break;
        case 2131559518:
            break;
        }
    }

    /**
     * 打开日历app
     */
    private void openCalendar() {
        // The first attempt launches the stock calendar activity by explicit component through the
        // Launcher context. Any exception, including a missing activity or a context that is not a
        // Launcher, falls through to the search below.
        try {
            ComponentName cn = new ComponentName("com.android.calendar",
                    "com.android.calendar.LaunchActivity");
            Intent intent = new Intent();
            intent.setComponent(cn);
            ((Launcher) getContext()).startActivity(intent);
        } catch (Exception e) {
            // The fallback builds a view intent with the time/epoch type to find apps that handle
            // calendar data. It then launches the first match whose package has a launch intent;
            // if none has one, nothing opens.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            Uri data = Uri.parse("content://com.android.calendar:9527");
            intent.setDataAndType(data, "time/epoch");
            List<ResolveInfo> apps = getContext().getPackageManager()
                    .queryIntentActivities(intent, 0);
            if (!apps.isEmpty()) {
                for (int i = 0; i < apps.size(); i++) {
                    Intent launchIntent = getContext().getPackageManager()
                            .getLaunchIntentForPackage(
                                    apps.get(i).activityInfo.packageName);
                    if (launchIntent != null) {
                        ((Launcher) getContext()).startActivityWithTag(launchIntent,
                                TimeWeatherLayer4x2.class.getName());
                        break;
                    }
                }
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public TextView getInnerTextViewForDockbar() {
        return (TextView) findViewById(R.id.weather_temperature);
    }
}
