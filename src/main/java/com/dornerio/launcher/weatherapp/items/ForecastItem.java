package com.dornerio.launcher.weatherapp.items;

import java.io.Serializable;

/** One day of the forecast; temperatures in Celsius. */
public class ForecastItem implements Serializable {
    public String day;
    public String text;
    public double low;
    public double high;
}
