/*
 * Shows the forecast items as rows, reusing WeatherColumnAdapter's binding and adding the row
 * layout's description and low-temperature fields.
 */
package com.dornerio.launcher.weatherapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dornerio.launcher.weatherapp.items.ForecastItem;

import iphone.ios.launcher_ios_iphone_pro.R;

import java.util.ArrayList;

/** The forecast as a list: day, description, low and high. */
public class WeatherRowAdapter extends WeatherColumnAdapter {

    public WeatherRowAdapter(Context context, ArrayList<ForecastItem> items) {
        super(context, items);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.weather_item_row, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The superclass binds its own fields first. Then the description and the low, formatted
        // by the inherited fetcher, are filled from the same item.
        super.onBindViewHolder(holder, position);
        ForecastItem item = items.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_forecast_text)).setText(item.text);
        ((TextView) holder.itemView.findViewById(R.id.tv_forecast_low)).setText(fetcher.temperature(item.low));
    }
}
