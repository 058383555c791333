/*
 * Hands the weather at the device's position to a single listener, either from a static cache or
 * from a fresh fetch. loadWeather answers from lastData while the stored "weather_last_shown" time
 * is younger than the refresh interval. Otherwise reloadWeather takes a last known location and
 * passes it to WeatherFetcher, then parses the answer, caches it and broadcasts it to this app's
 * weather widget. The listener gets null when no location is known, the fetch fails or parsing
 * throws.
 */
package com.dornerio.launcher.weatherapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import com.dornerio.launcher.weatherapp.model.WeatherData;

import app.launcher.utils.ActionUtils;

/** Loads the weather of the last known location, at most once per refresh interval. */
public class WeatherLoader {
    public interface OnWeatherDataListener {
        void onResponseWeatherData(WeatherData data);
    }

    /**
     * Static, so every loader in the process shares this cache.
     */
    public static WeatherData lastData;
    public Context context;
    public OnWeatherDataListener listener;
    public WeatherFetcher fetcher;
    public SharedPreferences preferences;

    public WeatherLoader(Context context, OnWeatherDataListener listener) {
        this.context = context;
        this.listener = listener;
        fetcher = new WeatherFetcher(context);
        preferences = context.getSharedPreferences("com.dornerio.launcher3.prefs", Context.MODE_PRIVATE);
    }

    public void loadWeather() {
        long age = System.currentTimeMillis() - preferences.getLong("weather_last_shown", 0);
        // The interval is in minutes: with 30, the cache serves while age is under 1,800,000 ms. A
        // missing timestamp reads as 0, which makes age the whole current time, so the weather
        // reloads.
        if (lastData != null && age < ActionUtils.getRefreshInterval(preferences) * 60000L) {
            listener.onResponseWeatherData(lastData);
        } else {
            reloadWeather();
        }
    }

    public void reloadWeather() {
        Location location = null;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : manager.getProviders(true)) {
            if (location == null) {
                location = manager.getLastKnownLocation(provider);
            }
        }
        if (location == null) {
            listener.onResponseWeatherData(null);
            return;
        }
        fetcher.fetch(location, response -> {
            WeatherData data = null;
            try {
                data = WeatherFetcher.parse(response);
                // Set only after parse succeeds, so a bad answer leaves the previous cache in
                // place.
                lastData = data;
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", data);
                Intent intent = new Intent("com.android.launcher3.UPDATE_WEATHER_WIDGET_ACTION");
                intent.setPackage(context.getPackageName());
                intent.putExtra("WEATHER_DATA", bundle);
                context.sendBroadcast(intent);
            } catch (Exception e) {
                Log.e("WeatherLoader", "bad weather data: " + e.getMessage());
            }
            listener.onResponseWeatherData(data);
        }, error -> listener.onResponseWeatherData(null));
    }
}
