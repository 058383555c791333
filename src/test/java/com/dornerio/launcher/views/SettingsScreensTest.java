/*
 * Robolectric tests for five settings screens: grid layout, weather, location permission,
 * background approval and animations. Each test drives the real views and then checks what they
 * stored in the "com.dornerio.launcher3.prefs" file, the activity they started, or the broadcast
 * they sent. The prefs field opens that same file, so a value a screen writes can be read back
 * straight after the click that should write it. Each test builds its own activity and depends on
 * no other test.
 */
package com.dornerio.launcher.views;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;

import com.suke.widget.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import iphone.ios.launcher_ios_iphone_pro.R;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Mode 0 is private mode. Each screen under test is expected to write into this file and no
     * other.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("com.dornerio.launcher3.prefs", 0);

    @Test
    public void layoutShowsStoredGridAndStoresChoices() {
        // Stored before setup so the screen reads it while being created. A count of 16 is the 4x4
        // grid, so the 4x4 tile is expected to carry the green tint and the 6x4 tile to be hidden.
        prefs.edit().putInt("grid_count", 16).commit();
        LayoutSettingActivity a = Robolectric.setupActivity(LayoutSettingActivity.class);
        ImageView grid4x4 = a.findViewById(R.id.layout_4x4);
        assertEquals(ContextCompat.getColor(a, R.color.FlatGreen), grid4x4.getImageTintList().getDefaultColor());
        assertEquals(View.GONE, a.findViewById(R.id.layout_6x4).getVisibility());
        // Choosing 3x3 stores the cell count, 3 × 3 = 9, not the number of rows.
        a.findViewById(R.id.layout_3x3).performClick();
        assertEquals(9, prefs.getInt("grid_count", 0));
        SeekBar seekBar = a.findViewById(R.id.seekbar_icon_size);
        // Setting progress from code starts no touch, so the test calls onStopTrackingTouch by
        // hand below. The stored icon size is only checked after that callback.
        seekBar.setProgress(40);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        assertEquals(40, prefs.getInt("icon_size", 0));
    }

    @Test
    public void weatherDialogsAndSwitchStore() {
        WeatherSettingActivity a = Robolectric.setupActivity(WeatherSettingActivity.class);
        // Opening weather settings starts the location permission screen at once, before anything
        // is tapped.
        Intent ask = shadowOf(a).getNextStartedActivity();
        assertEquals(LocationRequestPermissionActivity.class.getName(), ask.getComponent().getClassName());
        a.findViewById(R.id.weather_unit).performClick();
        // Item 1 of the unit dialog stores the temp_f string itself as weather_units.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(a.getString(R.string.temp_f), prefs.getString("weather_units", null));
        a.findViewById(R.id.weather_reset_time).performClick();
        // Item 2 of the refresh dialog stores the value at the same index of
        // weather_auto_refresh_value, not the label shown in the list.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals(a.getResources().getIntArray(R.array.weather_auto_refresh_value)[2], prefs.getInt("weather_reload", 0));
        ((SwitchButton) a.findViewById(R.id.enable_access_service)).toggle(false);
        // The switch has just been flipped with toggle(false), and that flip must leave
        // location_start_service true.
        assertTrue(prefs.getBoolean("location_start_service", false));
    }

    @Test
    public void grantedLocationOpensApproval() {
        LocationRequestPermissionActivity a = Robolectric.setupActivity(LocationRequestPermissionActivity.class);
        // Allowing asks for coarse and fine location in that order; the list comparison checks
        // both order and count.
        a.findViewById(R.id.allow_permission_location).performClick();
        String[] asked = shadowOf(a).getLastRequestedPermission().requestedPermissions;
        assertEquals(List.of(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION), List.of(asked));
        // The permission result is fed back by hand with both permissions granted. On that result
        // the screen opens the background approval screen and finishes itself.
        a.onRequestPermissionsResult(667, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(ApprovalBackgroundActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void approvalSwitchStoresAndCloseReloads() {
        ApprovalBackgroundActivity a = Robolectric.setupActivity(ApprovalBackgroundActivity.class);
        ((SwitchButton) a.findViewById(R.id.switch_service)).toggle(false);
        assertTrue(prefs.getBoolean("location_start_service", false));
        a.findViewById(R.id.close_permission).performClick();
        // Only the most recent broadcast is checked. Closing the screen sends the force-reload
        // action and then finishes.
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals("com.dornerio.launcher3.ACTION_FORCE_RELOAD_LAUNCHER", sent.get(sent.size() - 1).getAction());
        assertTrue(a.isFinishing());
    }

    @Test
    public void animationSwitchStoresAndLeavingBroadcasts() {
        // A controller is kept so the test can pause the activity. The broadcast is only expected
        // once the screen is left, not when the switch flips.
        ActivityController<AnimationsActivity> c = Robolectric.buildActivity(AnimationsActivity.class).setup();
        ((SwitchButton) c.get().findViewById(R.id.swipe_animation)).toggle(false);
        assertTrue(prefs.getBoolean("change_app_animation", false));
        c.pause();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        assertEquals("com.dornerio.launcher3.ACTION_SWIPE_PAGE_IN_WORKSPACE", last.getAction());
        // The extra carries the switch state that was just stored, true here, so the launcher can
        // pick it up without reading the preferences.
        assertTrue(last.getBooleanExtra("CONFIG_SWIPE_ANIMATION", false));
    }
}
