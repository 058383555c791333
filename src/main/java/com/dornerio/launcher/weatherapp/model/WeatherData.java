/*
 * Holds one parsed weather answer. It is Serializable so it can travel in a Bundle, and toString
 * gives a one-line summary.
 */
package com.dornerio.launcher.weatherapp.model;

import com.dornerio.launcher.weatherapp.items.ForecastItem;

import java.io.Serializable;
import java.util.ArrayList;

/** The weather of one place as the service answers it; temperatures in Celsius. */
public class WeatherData implements Serializable {
    public String place;
    public String description;
    public long pubDate;
    public double temperature;
    public double low;
    public double high;
    public String sunrise;
    public String sunset;
    public double feelsLike;
    public int humidity;
    public int windSpeed;
    public int windDirection;
    public double visibility;
    public double precipitation;
    public int pressure;
    public int rising;
    public ArrayList<ForecastItem> forecasts = new ArrayList<ForecastItem>();

    @Override
    public String toString() {
        // A place at 21.5 degrees prints as its name, then "21.5C", then the description.
        return place + " " + temperature + "C " + description;
    }
}
