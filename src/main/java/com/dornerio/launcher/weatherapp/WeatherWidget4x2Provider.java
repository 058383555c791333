/*
 * Draws the wide home-screen weather widget from the last WeatherData that arrived by broadcast.
 * onReceive keeps the bundle's serialized data in the static latestWeather and then calls onUpdate
 * for every placed 4x2 instance. onUpdate builds a RemoteViews for each widget id with place,
 * temperature, description and the low and high temperatures when both location permissions are
 * granted. Without them it swaps the data area for a no-permission message. A click on any
 * instance opens WeatherDetailActivity.
 */
package com.dornerio.launcher.weatherapp;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.content.ContextCompat;

import com.dornerio.launcher.weatherapp.model.WeatherData;

import iphone.ios.launcher_ios_iphone_pro.R;

public class WeatherWidget4x2Provider extends AppWidgetProvider {

    /**
     * Built lazily in onUpdate; it only turns raw temperatures into display strings.
     */
    public WeatherFetcher weatherFetcher;
    /**
     * Static, so the last delivered data outlives this provider object for later redraws in the
     * same process. It is null until a broadcast with data arrives, and it is separate from the
     * 2x2 provider's copy.
     */
    public static WeatherData latestWeather;

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            // Intent that opens the weather details
            Intent intent = new Intent(context, WeatherDetailActivity.class);

            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_weather_homescreen_4x2);

            boolean hasAllPermission = ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED;
            if (hasAllPermission) {
                views.setViewVisibility(R.id.widget_data_container_view, View.VISIBLE);
                views.setViewVisibility(R.id.tv_no_permission, View.GONE);
                // Until data has arrived, only the visibility changes above are applied and the
                // texts stay at their layout defaults.
                if (latestWeather != null) {
                    Log.d("WeatherWidgetProvider", "updateData: " + latestWeather.toString());
                    if (weatherFetcher == null) {
                        weatherFetcher = new WeatherFetcher(context);
                    }
                    try {
                        views.setTextViewText(R.id.widget_place, latestWeather.place);
                        views.setTextViewText(R.id.widget_temp, weatherFetcher.temperature(latestWeather.temperature));
                        views.setTextViewText(R.id.widget_description, latestWeather.description);
                        // Low and high use the same formatted temperature wrapped in the
                        // weather_low and weather_high strings, as the detail screen does.
                        views.setTextViewText(R.id.widget_min, context.getString(R.string.weather_low, weatherFetcher.temperature(latestWeather.low)));
                        views.setTextViewText(R.id.widget_max, context.getString(R.string.weather_high, weatherFetcher.temperature(latestWeather.high)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } else {
                views.setViewVisibility(R.id.widget_data_container_view, View.GONE);
                views.setViewVisibility(R.id.tv_no_permission, View.VISIBLE);
            }

            // A widget click starts the activity from outside any task, so a new task is required.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // Create a PendingIntent for the click event
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);

            // All instances share request code 0 and the same target, so they open the same
            // screen.
            views.setOnClickPendingIntent(R.id.widget_root_view, pendingIntent);

            // Update the widget
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // super handles the standard widget callbacks first; anything without an action ends here.
        if (intent == null || intent.getAction() == null) return;
        String action = intent.getAction();
        Log.d("WeatherWidgetProvider", "onReceive: " + action);
        // Both the launcher's update action and a standard widget update intent may carry fresh
        // data under WEATHER_DATA.
        if ("com.android.launcher3.UPDATE_WEATHER_WIDGET_ACTION".equals(action) || AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(action)) {
            Bundle weatherData = intent.getBundleExtra("WEATHER_DATA");
            // A missing bundle leaves latestWeather unchanged, but the redraw below still happens.
            if (weatherData != null) {
                // API 33 and later offer the typed getSerializable; earlier versions cast the
                // result.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    WeatherWidget4x2Provider.latestWeather = weatherData.getSerializable("data", WeatherData.class);
                } else {
                    WeatherWidget4x2Provider.latestWeather = (WeatherData) weatherData.getSerializable("data");
                }
            }
            AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
            // Redraws every placed 4x2 widget by asking for all ids of this provider's component.
            onUpdate(context, widgetManager, widgetManager.getAppWidgetIds(new ComponentName(context, WeatherWidget4x2Provider.class)));
        }
    }
}
