/*
 * Shows the current weather and the forecast on a full-screen page. onCreate binds the text views
 * and sets up two RecyclerViews, a horizontal strip and a vertical list, over one shared
 * forecastItems list. It also creates a WeatherLoader whose callback fills every view from a
 * WeatherData. onStart starts a load only when weather is enabled in the shared preferences and
 * both location permissions are granted; otherwise, on Android M and later, it hands off to
 * LocationRequestPermissionActivity and finishes. A successful edit-location result reloads the
 * weather, and granted permissions start a load.
 */
package com.dornerio.launcher.weatherapp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.launcher.utils.ActionUtils;
import com.dornerio.launcher.views.LocationRequestPermissionActivity;
import com.dornerio.launcher.weatherapp.items.ForecastItem;
import com.dornerio.launcher.weatherapp.model.WeatherData;

import iphone.ios.launcher_ios_iphone_pro.R;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

public class WeatherDetailActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * onActivityResult matches this code to reload after the location has been edited.
     */
    private static final int REQUEST_CODE_EDIT_LOCATION = 16;
    /**
     * Code for the coarse and fine location request made from the dialog below;
     * onRequestPermissionsResult checks both answers under it.
     */
    private static final int REQUEST_CODE_LOCATION_PERMISSION = 667;
    public ArrayList<ForecastItem> forecastItems;
    public WeatherColumnAdapter columnAdapter;
    public WeatherRowAdapter rowAdapter;
    public WeatherLoader weatherLoader;
    public SharedPreferences preferences;
    public RelativeLayout backgroundLayout;
    public TextView addressView;
    public TextView descriptionView;
    public TextView tempView;
    public TextView minTempView;
    public TextView maxTempView;
    public TextView dateView;
    public TextView sunriseView;
    public TextView sunsetView;
    public TextView detailWeatherView;
    public TextView feelsLikeView;
    public TextView humidityView;
    public TextView windView;
    public TextView visibilityView;
    public TextView precipitationView;
    public TextView pressureView;
    public LinearLayout detailContainer;
    /**
     * Eight compass points in 45-degree steps, going clockwise from north, picked by the rounded
     * wind direction.
     */
    public String[] compassDirections = {"N", "NE", "E", "SE", "S", "SW", "W", "NW"};
    /**
     * Pressure-trend names for data.rising values 0, 1 and 2, in that order.
     */
    public String[] trendLabels;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features are only accepted before content is added, so this call has to come
        // before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Together these flags let the layout draw behind the system bars with no translucent
        // status scrim, so the background reaches the screen edges.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setContentView(R.layout.activity_weather_detail);
        preferences = getSharedPreferences("com.dornerio.launcher3.prefs", MODE_PRIVATE);
        findViewById(R.id.ll_yahoo).setOnClickListener(this);
        backgroundLayout = findViewById(R.id.ll_background_weather);
        addressView = findViewById(R.id.locationAddress);
        descriptionView = findViewById(R.id.locationDecrition);
        tempView = findViewById(R.id.locationTemp);
        minTempView = findViewById(R.id.locationMin);
        maxTempView = findViewById(R.id.locationMax);
        dateView = findViewById(R.id.locationDate);

        detailWeatherView = findViewById(R.id.tv_detail_weather);
        sunriseView  = findViewById(R.id.tvSunrise);
        sunsetView = findViewById(R.id.tvSunset);
        feelsLikeView = findViewById(R.id.tvFeelLike);
        humidityView = findViewById(R.id.tvHumidity);
        windView = findViewById(R.id.tvWind);
        visibilityView = findViewById(R.id.tvVisibility);
        precipitationView = findViewById(R.id.tvPrecipitation);
        pressureView = findViewById(R.id.tvPressure);

        detailContainer = findViewById(R.id.weather_detail_container);
        // Stays hidden until the first non-null WeatherData arrives in the loader callback.
        detailContainer.setVisibility(View.GONE);

        backgroundLayout.setBackgroundResource(R.drawable.weather_sunny_background);

        // Both adapters are built with this same list object, which the callback refills in place
        // and then notifies both adapters.
        forecastItems = new ArrayList<ForecastItem>();

        RecyclerView columnRecylerView = findViewById(R.id.weather_recycler_view_colume);
        columnAdapter = new WeatherColumnAdapter(this, forecastItems);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        columnRecylerView.setLayoutManager(linearLayoutManager);
        columnRecylerView.setAdapter(columnAdapter);

        RecyclerView rowRecyclerView = findViewById(R.id.weather_recycler_view_row);
        // Nested scrolling is turned off so this list moves with its scrolling parent instead of
        // scrolling on its own.
        rowRecyclerView.setNestedScrollingEnabled(false);

        // A one-column grid laid out vertically works as a plain vertical list.
        LinearLayoutManager verticalLayoutManager = new GridLayoutManager(this, 1);
        verticalLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rowRecyclerView.setLayoutManager(verticalLayoutManager);
        rowAdapter = new WeatherRowAdapter(this, forecastItems);
        rowRecyclerView.setAdapter(rowAdapter);
        weatherLoader = new WeatherLoader(this, new WeatherLoader.OnWeatherDataListener() {
            @Override
            public void onResponseWeatherData(WeatherData data) {
                Log.d("WeatherDetailActivity", "devtrace >>  onResponseWeatherData ");
                // A null result is treated as having no connection: a message is shown and the
                // views keep whatever they showed before.
                if (data == null) {
                    ActionUtils.showMessage(WeatherDetailActivity.this,
                            WeatherDetailActivity.this.getResources().getString(R.string.no_internet_connection_to_get_weather));
                    return;
                }
                // Any exception here, such as an index out of range, is only logged, which can
                // leave the views partly updated.
                try {
                    ActionUtils.updateWeatherShown(preferences);
                    detailContainer.setVisibility(View.VISIBLE);
                    // Every temperature goes through the loader's fetcher, so all of them share
                    // one display format.
                    WeatherFetcher fetcher = weatherLoader.fetcher;
                    addressView.setText(data.place);
                    descriptionView.setText(data.description);
                    tempView.setText(fetcher.temperature(data.temperature));
                    minTempView.setText(getString(R.string.weather_low, fetcher.temperature(data.low)));
                    maxTempView.setText(getString(R.string.weather_high, fetcher.temperature(data.high)));
                    // pubDate is in seconds, and Date expects milliseconds, so 1,000 s becomes
                    // 1,000,000 ms.
                    dateView.setText(DateFormat.getDateInstance(DateFormat.FULL).format(new Date(data.pubDate * 1000L)));
                    sunriseView.setText(getString(R.string.weather_sunrise, data.sunrise));
                    sunsetView.setText(getString(R.string.weather_sunset, data.sunset));
                    detailWeatherView.setText(getString(R.string.weather_summary, data.description,
                            fetcher.temperature(data.high), fetcher.temperature(data.low)));
                    feelsLikeView.setText(getString(R.string.weather_feels_like, fetcher.temperature(data.feelsLike)));
                    humidityView.setText(getString(R.string.weather_humidity, data.humidity));
                    // Dividing the degrees by 45 and rounding picks the nearest compass point, and
                    // % 8 folds 360 back to north. For example, 100 gives 2.22, which rounds to 2,
                    // E; 350 gives 7.78, which rounds to 8, and 8 % 8 = 0, N.
                    windView.setText(getString(R.string.weather_wind, compassDirections[Math.round(data.windDirection / 45f) % 8], data.windSpeed));
                    visibilityView.setText(getString(R.string.weather_visibility, String.valueOf(data.visibility)));
                    precipitationView.setText(getString(R.string.weather_precipitation, String.valueOf(data.precipitation)));
                    // data.rising indexes trendLabels directly, so 0 shows steady, 1 rising and 2
                    // falling.
                    pressureView.setText(getString(R.string.weather_pressure, data.pressure, trendLabels[data.rising]));
                    // The list is cleared and refilled in place, so the object the adapters hold
                    // changes instead of being replaced.
                    forecastItems.clear();
                    forecastItems.addAll(data.forecasts);
                    columnAdapter.notifyDataSetChanged();
                    rowAdapter.notifyDataSetChanged();
                }
                catch (Exception ex) {
                    Log.e("WeatherDetailActivity", "devtrace >> Error method updateUiWeatherCustom :" + ex.getMessage());
                }
            }
        });
        // Set after the loader is created but before onStart can call loadWeather, so loads
        // started there find it filled.
        this.trendLabels = new String[]{this.getResources().getString(R.string.steady), this.getResources().getString(R.string.rising), this.getResources().getString(R.string.falling)};
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed edit reloads; cancelling the location screen keeps the current data.
        if (requestCode == REQUEST_CODE_EDIT_LOCATION && resultCode == RESULT_OK) {
            weatherLoader.reloadWeather();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_yahoo) {
            // Opens an external weather news page in whatever app handles VIEW for web links.
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://www.yahoo.com/news/weather/")));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CODE_LOCATION_PERMISSION:
                // Two results are expected here. A shorter array or either denial shows the
                // explanation dialog instead of loading.
                if ((grantResults.length < 2 || grantResults[0] != PackageManager.PERMISSION_GRANTED) || grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                    new AlertDialog.Builder(this)
                            .setTitle(R.string.title_location_permission_required)
                            .setMessage(R.string.weather_permission)
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // On OK, this opens the app-details settings screen when both
                                    // permissions are held now. Otherwise, on M and later, it asks
                                    // for them again, which brings the answer back to this method.
                                    if (ContextCompat.checkSelfPermission(WeatherDetailActivity.this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(WeatherDetailActivity.this, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
                                        Intent intent = new Intent();
                                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                        Uri uri = Uri.fromParts("package", "com.ioslauncher.launcherios", null);
                                        intent.setData(uri);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        WeatherDetailActivity.this.startActivity(intent);
                                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        WeatherDetailActivity.this.requestPermissions(new String[]{"android.permission.ACCESS_COARSE_LOCATION",
                                                "android.permission.ACCESS_FINE_LOCATION"}, REQUEST_CODE_LOCATION_PERMISSION);
                                    }
                                }
                            }).setCancelable(false).show();
                    return;
                }
                // Reached only when both permissions were granted.
                weatherLoader.loadWeather();
                return;
            default:
                return;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Loading needs the weather option enabled in preferences and both location permissions.
        if (ActionUtils.isWeatherEnabled(preferences)
                && ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
            weatherLoader.loadWeather();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent permissionIntent = new Intent(getApplicationContext(), LocationRequestPermissionActivity.class);
            permissionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(permissionIntent);
            finish();
        }
    }
}
