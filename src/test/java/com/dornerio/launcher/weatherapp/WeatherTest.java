/*
 * Tests weather loading, the detail screen and both home screen widgets against a local
 * StubServer. setUp points WeatherFetcher at the stub and clears the static caches in
 * WeatherLoader and both widget providers, so no result from an earlier test can be reused. It
 * also turns weather on in the preferences and places the device at coordinates the stub answers
 * as Springfield. Most tests grant location first. The loader hands data to its callback, and when
 * it fetches it also broadcasts the data, which the widgets draw.
 */
package com.dornerio.launcher.weatherapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dornerio.launcher.views.LocationRequestPermissionActivity;
import com.dornerio.launcher.weatherapp.model.WeatherData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

import app.launcher.utils.ActionUtils;
import iphone.ios.launcher_ios_iphone_pro.R;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WeatherTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("com.dornerio.launcher3.prefs", 0);
    private StubServer server;
    private WeatherData received;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(new File("stubs/www"), 0);
        // Set before any activity or loader is built, so every fetch in the test goes to the stub.
        WeatherFetcher.baseUrl = server.base;
        WeatherLoader.lastData = null;
        WeatherWidget2x2Provider.latestWeather = null;
        WeatherWidget4x2Provider.latestWeather = null;
        prefs.edit().putBoolean("location_start_service", true).commit();
        // Springfield's coordinates; the assertions below expect that place, 21°C and a low of
        // 14°C.
        at(39.8, -89.6);
    }

    /**
     * Feeds a GPS fix through the shadow LocationManager, so code that later asks for the location
     * gets these coordinates.
     */
    private void at(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Grants both location permissions. The widget test that expects the permission notice skips
     * this step.
     */
    private void grant() {
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
    }

    /**
     * Polls up to 250 times with a 20 ms sleep, about five seconds, draining the main looper each
     * time. The final check fails the test on timeout.
     */
    private void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 250 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.call());
    }

    @Test
    public void detailShowsCelsiusThenFahrenheit() throws Exception {
        grant();
        WeatherDetailActivity a = Robolectric.buildActivity(WeatherDetailActivity.class).setup().get();
        // The fetch ends off the main thread, so the test waits for the temperature text before
        // reading any field.
        await(() -> a.tempView.getText().length() > 0);
        assertEquals("Springfield", a.addressView.getText().toString());
        assertEquals("21°C", a.tempView.getText().toString());
        assertEquals("Wind SW 12 km/h", a.windView.getText().toString());
        assertEquals("Pressure 1015 mb, rising", a.pressureView.getText().toString());
        assertEquals(View.VISIBLE, a.detailContainer.getVisibility());

        // With Fahrenheit stored, a new screen shows the same 21°C as 70°F (21 × 9/5 + 32 = 69.8).
        // This is checked straight after setup, without waiting.
        prefs.edit().putString("weather_units", app.getString(R.string.temp_f)).commit();
        WeatherDetailActivity b = Robolectric.buildActivity(WeatherDetailActivity.class).setup().get();
        assertEquals("70°F", b.tempView.getText().toString());
    }

    @Test
    public void noDataShowsNoConnectionMessage() throws Exception {
        grant();
        // With the server stopped before the screen opens, the fetch fails and the no-connection
        // toast is shown.
        server.stop();
        Robolectric.buildActivity(WeatherDetailActivity.class).setup();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.no_internet_connection_to_get_weather), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weatherDisabledOpensPermissionScreen() {
        grant();
        // With weather turned off, the screen sends the user to the permission screen and finishes
        // instead of loading.
        prefs.edit().putBoolean("location_start_service", false).commit();
        WeatherDetailActivity a = Robolectric.buildActivity(WeatherDetailActivity.class).setup().get();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(LocationRequestPermissionActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void loaderHandsBackFreshDataAndFetchesOldWithBroadcast() throws Exception {
        grant();
        WeatherData cached = new WeatherData();
        WeatherLoader.lastData = cached;
        // Marks the weather as shown now. The loader then hands back the cached object itself, at
        // once, without a fetch or a wait.
        ActionUtils.updateWeatherShown(prefs);
        WeatherLoader loader = new WeatherLoader(app, data -> received = data);
        loader.loadWeather();
        assertSame(cached, received);

        // Moving the last-shown time 31 minutes back makes the cache count as old, so the next
        // load fetches from the stub.
        prefs.edit().putLong("weather_last_shown", System.currentTimeMillis() - 31 * 60000L).commit();
        loader.loadWeather();
        await(() -> received != cached);
        assertEquals("Springfield", received.place);
        // The fetch also broadcasts the new data for the widgets. It travels as a serializable
        // "data" entry inside the WEATHER_DATA bundle.
        Intent sent = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("com.android.launcher3.UPDATE_WEATHER_WIDGET_ACTION", sent.getAction());
        WeatherData data = (WeatherData) sent.getBundleExtra("WEATHER_DATA").getSerializable("data");
        assertEquals(21.0, data.temperature, 0);
    }

    @Test
    public void farApartLocationsGetTheirOwnPlace() throws Exception {
        grant();
        WeatherLoader loader = new WeatherLoader(app, data -> received = data);
        // Each move of the device is followed by a reload. The place and temperature must follow
        // the new coordinates, not the previous result.
        at(48.85, 2.35);
        loader.reloadWeather();
        await(() -> received != null);
        assertEquals("Paris", received.place);
        assertEquals(16.0, received.temperature, 0);
        // Cleared so the next wait ends only on the Sydney result.
        received = null;
        at(-33.87, 151.21);
        loader.reloadWeather();
        await(() -> received != null);
        assertEquals("Sydney", received.place);
        assertEquals(12.0, received.temperature, 0);
    }

    @Test
    public void widgetsShowBroadcastWeather() throws Exception {
        grant();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int small = widgets.createWidget(WeatherWidget2x2Provider.class, R.layout.widget_weather_homescreen_2x2);
        int wide = widgets.createWidget(WeatherWidget4x2Provider.class, R.layout.widget_weather_homescreen_4x2);
        // No callback is needed here: the widgets get their data from the broadcast sent by the
        // reload.
        new WeatherLoader(app, data -> { }).reloadWeather();
        TextView temp = widgets.getViewFor(wide).findViewById(R.id.widget_temp);
        await(() -> temp.getText().length() > 0);
        assertEquals("21°C", temp.getText().toString());
        // The wide widget also shows the low with an "L: " prefix, while the small one shows the
        // place name.
        assertEquals("L: 14°C", ((TextView) widgets.getViewFor(wide).findViewById(R.id.widget_min)).getText().toString());
        assertEquals("Springfield", ((TextView) widgets.getViewFor(small).findViewById(R.id.widget_place)).getText().toString());
    }

    @Test
    public void widgetWithoutPermissionShowsNotice() {
        // No permission is granted in this test, so the new widget shows the notice and hides its
        // data area.
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        View view = widgets.getViewFor(widgets.createWidget(WeatherWidget2x2Provider.class, R.layout.widget_weather_homescreen_2x2));
        assertEquals(View.VISIBLE, view.findViewById(R.id.tv_no_permission).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.widget_data_container_view).getVisibility());
    }
}
