/*
 * Binds each ForecastItem to a column showing its day and its high. The high is formatted by a
 * WeatherFetcher created with the adapter, so the unit follows the weather settings. The adapter
 * reads items directly, so whoever changes the list must notify it.
 */
package com.dornerio.launcher.weatherapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.launcher.weatherapp.items.ForecastItem;

import iphone.ios.launcher_ios_iphone_pro.R;

import java.util.ArrayList;

/** The forecast as a row of columns: day and high. */
public class WeatherColumnAdapter extends RecyclerView.Adapter<WeatherColumnAdapter.Holder> {
    public Context context;
    public ArrayList<ForecastItem> items;
    public WeatherFetcher fetcher;

    public WeatherColumnAdapter(Context context, ArrayList<ForecastItem> items) {
        this.context = context;
        this.items = items;
        // Used here only for temperature formatting; this adapter sends no request.
        fetcher = new WeatherFetcher(context);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.weather_item_column, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ForecastItem item = items.get(position);
        holder.dayView.setText(item.day);
        // high is treated as Celsius and converted by the unit setting, e.g. 21.4 shows as 21°C or
        // 71°F.
        holder.highView.setText(fetcher.temperature(item.high));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public TextView dayView;
        public TextView highView;

        public Holder(View view) {
            super(view);
            dayView = view.findViewById(R.id.tv_forecast_day);
            highView = view.findViewById(R.id.tv_forecast_high);
        }
    }
}
