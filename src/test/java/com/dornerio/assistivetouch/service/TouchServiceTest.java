/*
 * Runs the assistive-touch overlay service under Robolectric and checks it from outside. start
 * builds the service with the start-foreground action and drains the main looper, windowViews
 * lists the views added to the shadow window manager, and click fires grid item clicks. The tests
 * cover the icon's tap popup and screenshot flow, each tested settings-grid item against the
 * matching system shadow, and a favourite chosen in the all-apps picker that must survive a
 * service restart.
 */
package com.dornerio.assistivetouch.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import app.touch.common.controller.TorchController;
import com.dornerio.assistivetouch.easytouch.AllAppActivity;
import com.dornerio.assistivetouch.easytouch.CaptureScreenActivity;
import core.assistive.touch.TouchAccessibilityService;
import iphone.ios.launcher_ios_iphone_pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TouchServiceTest {
    /**
     * Taken per test instance; the shadow records the activities, services and permissions of that
     * test's application.
     */
    Application app = RuntimeEnvironment.getApplication();
    ShadowApplication shadowApp = shadowOf(app);

    TouchService start() {
        Intent i = new Intent(app, TouchService.class).setAction("com.truiton.foregroundservice.action.startforeground");
        TouchService s = Robolectric.buildService(TouchService.class, i).create().startCommand(0, 1).get();
        // Drains pending main-thread work, so views posted during start are in the window before a
        // test inspects it.
        shadowOf(Looper.getMainLooper()).idle();
        return s;
    }

    List<View> windowViews() {
        // Reads the views added through the window manager, using Robolectric's shadow of its
        // implementation.
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    void click(GridView grid, int position) {
        // Passes a null view and uses the position as the id, so the grid's click listener must
        // work from the position alone.
        grid.performItemClick(null, position, position);
    }

    @Test
    public void startAddsIconAndTapShowsPopupOnCircle() {
        TouchService s = start();
        assertTrue(windowViews().contains(s.floatingIcon));
        long t = SystemClock.uptimeMillis();
        s.floatingIcon.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // A down and an up 50 ms later at the same point form a tap, which must add the popup and
        // show the circle layout.
        s.floatingIcon.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        assertTrue(windowViews().contains(s.popupView));
        assertEquals(View.VISIBLE, s.circleLayout.getVisibility());
        s.popupView.findViewById(R.id.setting_action).performClick();
        // Opens the setting page, taps the popup root, then lets one second of main-looper time
        // pass before the icon is tapped again.
        s.popupView.findViewById(R.id.main_popup_root).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        s.floatingIcon.performClick();
        // After reopening, the circle must be back at full alpha 1, with zero tolerance.
        assertEquals(1f, s.circleLayout.getAlpha(), 0);
        s.popupView.findViewById(R.id.screenshot_action).performClick();
        // The screenshot item starts CaptureScreenActivity from the service, so the intent is
        // recorded on the application shadow rather than on an activity.
        Intent shot = shadowApp.getNextStartedActivity();
        assertEquals(CaptureScreenActivity.class.getName(), shot.getComponent().getClassName());
        // Grants storage write permission before the capture screen is built from the recorded
        // intent.
        shadowApp.grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CaptureScreenActivity capture = Robolectric.buildActivity(CaptureScreenActivity.class, shot).setup().get();
        Intent consent = shadowOf(capture).getNextStartedActivityForResult().intent;
        // Answers the capture screen's consent request with RESULT_OK and an empty data intent;
        // the screen must then stay open.
        shadowOf(capture).receiveResult(consent, Activity.RESULT_OK, new Intent());
        assertFalse(capture.isFinishing()); // stays for the capture and its preview
    }

    @Test
    public void settingItemsChangeWhatTheirCaseChanges() throws Exception {
        CameraManager cm = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        // Registers camera 0 before the service starts, so the torch item has a camera to switch.
        shadowOf(cm).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        TouchService s = start();
        // Moves to page index 2 before the settings grid is used.
        s.switchPage(2, true);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        boolean wifiOn = wifi.isWifiEnabled();
        click(s.settingGrid, 0);
        assertEquals(!wifiOn, wifi.isWifiEnabled());
        // Item 0 flips Wi-Fi from its current state and records state 1 when Wi-Fi was off and 0
        // when it was on.
        assertEquals(wifiOn ? 0 : 1, s.settingItems.get(0).state);

        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        // From the normal ringer mode, item 4 must switch to vibrate and mark its state 1.
        click(s.settingGrid, 4);
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        assertEquals(1, s.settingItems.get(4).state);

        click(s.settingGrid, 7);
        // Item 7 turns the torch on, seen both in TorchController's static flag and in the torch
        // mode of camera 0.
        assertTrue(TorchController.flashOn);
        assertTrue(shadowOf(cm).getTorchMode("0"));
        assertEquals(1, s.settingItems.get(7).state);

        // Before any accessibility service is connected, item 9 opens accessibility settings;
        // after TouchAccessibilityService connects, the same item must perform global action 1
        // exactly once.
        click(s.settingGrid, 9);
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowApp.getNextStartedActivity().getAction());
        TouchAccessibilityService acc = Robolectric.setupService(TouchAccessibilityService.class);
        acc.onServiceConnected();
        click(s.settingGrid, 9);
        assertEquals(List.of(1), shadowOf(acc).getGlobalActionsPerformed());

        click(s.settingGrid, 14);
        Intent all = shadowApp.getNextStartedActivity();
        assertEquals(AllAppActivity.class.getName(), all.getComponent().getClassName());
        // Item 14 opens the all-apps screen with type 1, while the favourites slot below opens it
        // with type 2.
        assertEquals(1, all.getIntExtra("type", 0));
    }

    @Test
    public void favouritePickedInAllAppsSurvivesRestart() {
        // Registers a launcher activity for com.example.notes, so the app list has a known entry.
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        ComponentName notes = new ComponentName("com.example.notes", "com.example.notes.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(notes);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(notes, launcher);
        List<Runnable> background = new ArrayList<>();
        // Collects AsyncTask work in a list instead of running it, so the test decides when
        // background loading happens.
        ShadowPausedAsyncTask.overrideExecutor(background::add);

        TouchService s = start();
        s.switchPage(3, true);
        // Clicking favourite slot 2 must open the picker with type 2.
        click(s.favorGrid, 2);
        Intent pick = shadowApp.getNextStartedActivity();
        assertEquals(2, pick.getIntExtra("type", 0));
        AllAppActivity picker = Robolectric.buildActivity(AllAppActivity.class, pick).setup().get();
        for (Runnable loading : background) loading.run();
        // Running the background work alone leaves picker.apps empty; only idling the main looper
        // fills the list.
        assertTrue(picker.apps.isEmpty()); // the grid's list grows only on the UI thread
        shadowOf(Looper.getMainLooper()).idle();
        int pos = 0;
        while (!"com.example.notes".equals(picker.adapter.items.get(pos).packageName)) pos++;
        picker.appGrid.performItemClick(null, pos, pos);
        // The picker's choice reaches the service as a started-service intent, delivered here by
        // hand with start id 2.
        s.onStartCommand(shadowApp.getNextStartedService(), 0, 2);
        assertEquals("com.example.notes", s.favorItems.get(2).packageName);
        // Destroying the service and starting it again shows that slot 2 is rebuilt from storage,
        // with type 2000 and the notes package.
        s.onDestroy();

        TouchService restarted = start();
        assertEquals(2000, restarted.favorItems.get(2).type);
        assertEquals("com.example.notes", restarted.favorItems.get(2).packageName);
    }
}
