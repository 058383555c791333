/*
 * Exercises the assistive-touch settings screen. The enable switch starts and then stops the
 * overlay service by action. Turning feedback off restarts the service so that a running overlay
 * stops vibrating on tap. The icon and menu-colour dialogs store the grid entry picked through
 * pick, which clicks a position in the latest dialog's grid.
 */
package com.dornerio.assistivetouch.easytouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Vibrator;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.dornerio.assistivetouch.service.TouchService;

import iphone.ios.launcher_ios_iphone_pro.R;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    @Test
    public void enableSwitchStartsAndStopsService() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Clears the services started during setup, so the next recorded service is the one caused
        // by the toggle.
        shadowOf(activity.getApplication()).clearStartedServices();
        activity.enableSwitch.toggle(false);
        assertEquals("com.truiton.foregroundservice.action.startforeground",
                shadowOf(activity.getApplication()).getNextStartedService().getAction());
        // The second toggle reverses the first, so the two actions arrive in start-then-stop
        // order.
        activity.enableSwitch.toggle(false);
        assertEquals("com.truiton.foregroundservice.action.stopforeground",
                shadowOf(activity.getApplication()).getNextStartedService().getAction());
    }

    @Test
    public void feedbackSwitchedOffStopsRunningOverlayVibrating() {
        Context app = RuntimeEnvironment.getApplication();
        // Seeds MyPref with the overlay and feedback enabled, using the keys exactly as spelled,
        // before the service starts, so its first tap vibrates.
        app.getSharedPreferences("MyPref", 0).edit().putBoolean("touch_enable", true)
                .putBoolean("feekback_enable", true).commit();
        Intent start = new Intent(app, TouchService.class).setAction("com.truiton.foregroundservice.action.startforeground");
        TouchService service = Robolectric.buildService(TouchService.class, start).create().startCommand(0, 1).get();
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        service.floatingIcon.performClick();
        // Confirms that feedback works first, then resets the vibrator so the later check sees
        // only new vibration.
        assertTrue(shadowOf(vibrator).isVibrating());
        shadowOf(vibrator).reset();

        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        shadowOf(activity.getApplication()).clearStartedServices();
        activity.feedbackSwitch.toggle(false);
        Intent restart = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals(TouchService.class.getName(), restart.getComponent().getClassName());
        // Delivers the restart intent by hand to the already running service with start id 2,
        // because Robolectric only records started services.
        service.onStartCommand(restart, 0, 2);
        service.floatingIcon.performClick();
        assertFalse(shadowOf(vibrator).isVibrating());
    }

    @Test
    public void iconAndMenuColourPicksAreStored() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        activity.chooseIconItem.performClick();
        pick(1);
        // Picking position 1 must make floating_icon_2 the app's floating icon resource.
        assertEquals(R.drawable.floating_icon_2, activity.app.getFloatingIconRes());

        activity.menuColorChooseItem.performClick();
        pick(2);
        Cursor c = activity.app.databaseManager.helper.getReadableDatabase()
                .rawQuery("SELECT background FROM assistive_table", null);
        c.moveToFirst();
        // The stored background must equal entry 2 of the app's menu colours, the same index that
        // was picked.
        assertEquals(activity.app.getMenuColors()[2], c.getInt(0));
    }

    private static void pick(int position) {
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.touch_grid);
        // Builds the row view for the position and clicks it, also using the position as the item
        // id.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }
}
