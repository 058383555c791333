/*
 * Edits the weather settings: the temperature unit, the auto-refresh interval, and a switch for
 * whether the location service starts. Each is stored in shared preferences. onCreate wires the
 * listeners and opens the permission screen on top if either location permission is missing.
 * onResume syncs the switch from the stored value each time the screen returns. Each dialog reads
 * the current value through ActionUtils to preselect a choice, then writes the user's pick
 * directly with a preferences editor. For the next opening to preselect it, those reads must use
 * the same keys written here.
 */
package com.dornerio.launcher.views;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.launcher.utils.ActionUtils;

import com.dornerio.assistivetouch.easytouch.MasterApplication;
import com.suke.widget.SwitchButton;

import iphone.ios.launcher_ios_iphone_pro.R;

/**
 * The 'Weather Setting' activity for weather configuration
 *
 */
public class WeatherSettingActivity extends AppCompatActivity implements View.OnClickListener, SwitchButton.OnCheckedChangeListener
{
    /**
     * The current activity instance
     */
    public Activity hostActivity;

    /**
     * The settings item for unit setting of weather
     */
    public SettingsItem unitItem;

    /**
     * The settings item for refresh time interval of weather
     */
    public SettingsItem resetTimeItem;

    /**
     * The 'Enable" service toggle switch
     */
    public SwitchButton accessSwitch;

    /**
     * The go back button
     */
    public TextView backButton;

    /**
     * The activity preferences
     */
    public SharedPreferences preferences;

    /**
     * The selected unit
     */
    public String selectedUnit;

    /**
     * The selected reload time
     */
    public int refreshInterval;

    /**
     * The global application instance from the launcher application
     */
    public MasterApplication app;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Initialize the global object instance
        app = (MasterApplication) getApplicationContext();
        // The activity is kept in a field so the anonymous dialog listeners can fetch strings
        // without an outer-class reference.
        hostActivity = this;

        setContentView(R.layout.weather_activity_layout);
        preferences = getSharedPreferences("com.dornerio.launcher3.prefs", MODE_PRIVATE);

        backButton = findViewById(R.id.action_back);
        unitItem = findViewById(R.id.weather_unit);
        resetTimeItem = findViewById(R.id.weather_reset_time);
        accessSwitch = findViewById(R.id.enable_access_service);

        backButton.setOnClickListener(this);
        unitItem.setOnClickListener(this);
        resetTimeItem.setOnClickListener(this);
        accessSwitch.setOnCheckedChangeListener(this);

        // Either missing permission is enough to open the permission screen. This activity stays
        // underneath and is shown again once the user comes back.
        if (ContextCompat.checkSelfPermission(hostActivity, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(hostActivity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
        {
            // Location permission is not granted, hence launch permission activity
            Intent allowLocationPermission = new Intent(getApplicationContext(), LocationRequestPermissionActivity.class);
            allowLocationPermission.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(allowLocationPermission);
        }
    }

    @Override
    public void onResume()
    {
        // onResume also runs on returning from the permission screen, so the switch shows the
        // stored state each time, not a stale one.
        super.onResume();

        // Check whether the location service is enabled in the settings
        boolean serviceRunning = ActionUtils.isLocationServiceEnabled(preferences);

        // Set the "Enable" toggle switch according
        accessSwitch.setChecked(serviceRunning);
    }

    @Override
    public void onClick(View view)
    {
        int clickedViewId = view.getId();

        if (clickedViewId == R.id.weather_unit)
        {
            String[] weatherUnits = getResources().getStringArray(R.array.weather_temperature_text);
            // Any stored unit other than the Celsius string preselects index 1. This mirrors the
            // dialog listener, where index 0 stores Celsius and every other index stores
            // Fahrenheit.
            selectedUnit = ActionUtils.getTemperatureUnit(preferences);

            // Find the selected item
            int defaultSelected = 0;
            if (!selectedUnit.equals(hostActivity.getString(R.string.temp_c)))
            {
                defaultSelected = 1;
            }

            // Initialize the alert dialog builder
            AlertDialog.Builder weatherUnitsDialog = new AlertDialog.Builder(hostActivity);

            // The dialog configurations
            weatherUnitsDialog.setIcon(R.drawable.ic_image);
            weatherUnitsDialog.setTitle(hostActivity.getString(R.string.weather_units));
            weatherUnitsDialog.setSingleChoiceItems(weatherUnits, defaultSelected, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    // Stores the unit as a resource string, not as an index, which is why the
                    // preselection above compares strings.
                    if (which == 0)
                    {
                        selectedUnit = hostActivity.getString(R.string.temp_c);
                    }
                    else {
                        selectedUnit = hostActivity.getString(R.string.temp_f);
                    }

                    // Store the selected unit
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("weather_units", selectedUnit);
                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background. A dialog opened right after already sees the new value.
                    editor.apply();

                    // A single tap both saves the choice and closes the dialog, so there is no
                    // confirm button.
                    dialog.dismiss();
                }
            });

            // Show the weather units dialog
            AlertDialog weatherUnitsAlert = weatherUnitsDialog.create();
            weatherUnitsAlert.show();

        }
        else if (clickedViewId == R.id.weather_reset_time)
        {
            String[] refreshintervals = getResources().getStringArray(R.array.weather_auto_refresh_text);
            // The text and value arrays are parallel: the label at index i maps to the value at
            // index i. The array is final so the anonymous listener can capture it.
            final int[] refreshvalues = getResources().getIntArray(R.array.weather_auto_refresh_value);

            refreshInterval = ActionUtils.getRefreshInterval(preferences);

            // Find selected index
            int defaultSelected = 0;

            // A linear search for the stored interval. Example: values {30, 60, 120} and stored 60
            // give index 1. If no value matches, defaultSelected stays 0 and the first entry is
            // shown as checked.
            for (int index = 0; index < refreshvalues.length; ++index)
            {
                if (refreshvalues[index] == refreshInterval)
                {
                    defaultSelected = index;
                    break;
                }
            }

            // Initialize the alert dialog builder
            AlertDialog.Builder autoRefreshDialog = new AlertDialog.Builder(hostActivity);

            // The dialog configurations
            autoRefreshDialog.setIcon(R.drawable.ic_image);
            autoRefreshDialog.setTitle(hostActivity.getString(R.string.weather_auto_refresh_title));
            autoRefreshDialog.setSingleChoiceItems(refreshintervals, defaultSelected, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    // Get selected refresh value
                    refreshInterval = refreshvalues[which];

                    // Store the selected refresh value
                    SharedPreferences.Editor editor = preferences.edit();
                    // The stored value is the integer from the values array, not the label the
                    // user saw.
                    editor.putInt("weather_reload", refreshInterval);
                    editor.apply();
                    dialog.dismiss();
                }
            });

            // Show the weather interval dialog
            AlertDialog weatherIntervalAlert = autoRefreshDialog.create();
            weatherIntervalAlert.show();
        }
        else if (clickedViewId == R.id.action_back)
        {
            finish();
        }
    }

    @Override
    public void onCheckedChanged(SwitchButton switchButton, boolean isChecked)
    {
        // Checking the id lets this callback tell this switch apart should other switches share
        // the listener; the stored flag follows every toggle.
        int clickedSwitchId = switchButton.getId();

        if (clickedSwitchId == R.id.enable_access_service)
        {
            SharedPreferences.Editor editor = preferences.edit();
            // apply writes asynchronously, so the flag is available in memory at once for the next
            // onResume.
            editor.putBoolean("location_start_service", isChecked);
            editor.apply();
        }
    }
}
