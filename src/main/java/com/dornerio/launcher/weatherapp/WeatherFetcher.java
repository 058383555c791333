/*
 * Builds a weather request from a location's coordinates and queues it with Volley. parse turns
 * the JSON reply into WeatherData with its forecast list, and temperature formats Celsius values
 * in the chosen unit. The listener given to fetch receives the raw body as a string, and parse is
 * what converts that string.
 */
package com.dornerio.launcher.weatherapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dornerio.launcher.weatherapp.items.ForecastItem;
import com.dornerio.launcher.weatherapp.model.WeatherData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.launcher.utils.ActionUtils;
import iphone.ios.launcher_ios_iphone_pro.R;

/** Asks the weather service for a location, parses its answer and formats temperatures. */
public class WeatherFetcher {
    /** Address of the weather service; runs and tests point it at a local server. */
    public static String baseUrl = "http://127.0.0.1:8080";
    public Context context;
    /**
     * Preferences file from which temperature reads the unit through ActionUtils.
     */
    public SharedPreferences preferences;

    public WeatherFetcher(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("com.dornerio.launcher3.prefs", Context.MODE_PRIVATE);
    }

    public void fetch(Location location, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Coordinates go into the query as Java's default double text, e.g. lat=51.5&lon=-0.12.
        StringRequest request = new StringRequest(baseUrl + "/weather.json?lat=" + location.getLatitude()
                + "&lon=" + location.getLongitude(), listener, errorListener);
        // Caching is off, so each call asks the service again.
        request.setShouldCache(false);
        Volley.newRequestQueue(context).add(request);
    }

    /**
     * Every field is required: a missing key or wrong type throws JSONException, and no partial
     * WeatherData is returned.
     */
    public static WeatherData parse(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        WeatherData data = new WeatherData();
        data.place = o.getString("place");
        data.description = o.getString("description");
        data.pubDate = o.getLong("pubDate");
        data.temperature = o.getDouble("temperature");
        data.low = o.getDouble("low");
        data.high = o.getDouble("high");
        data.sunrise = o.getString("sunrise");
        data.sunset = o.getString("sunset");
        data.feelsLike = o.getDouble("feelsLike");
        data.humidity = o.getInt("humidity");
        data.windSpeed = o.getInt("windSpeed");
        data.windDirection = o.getInt("windDirection");
        data.visibility = o.getDouble("visibility");
        data.precipitation = o.getDouble("precipitation");
        data.pressure = o.getInt("pressure");
        data.rising = o.getInt("rising");
        // Forecast items keep the order of the forecasts array.
        JSONArray days = o.getJSONArray("forecasts");
        for (int i = 0; i < days.length(); i++) {
            JSONObject d = days.getJSONObject(i);
            ForecastItem item = new ForecastItem();
            item.day = d.getString("day");
            item.text = d.getString("text");
            item.low = d.getDouble("low");
            item.high = d.getDouble("high");
            data.forecasts.add(item);
        }
        return data;
    }

    /** A Celsius value in the unit chosen in the weather settings, e.g. "21°C". */
    public String temperature(double celsius) {
        // Compares the stored unit with the temp_f string; any other value falls through to
        // Celsius.
        if (ActionUtils.getTemperatureUnit(preferences).equals(context.getString(R.string.temp_f))) {
            // Rounds after converting, e.g. 21.4 becomes 70.52 and shows 71°F.
            return Math.round(celsius * 9 / 5 + 32) + "°F";
        }
        // Math.round rounds halves upward, so 20.5 shows 21°C and -0.5 shows 0°C.
        return Math.round(celsius) + "°C";
    }
}
