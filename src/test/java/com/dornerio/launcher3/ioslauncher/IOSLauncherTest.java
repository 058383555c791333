/*
 * Tests the launcher's search overlay, its app icon database and the broadcasts that rename an
 * app, change its icon or force a reload. setUp installs four apps and starts IOSLauncher; the
 * launcher's own entry makes five. row reads one row of the icons table in app_icons.db, and
 * broadcast sends an intent and runs the receivers. Search results are listed in label order.
 * Searches that match more than eight apps show eight until the show-more control expands the
 * list.
 */
package com.dornerio.launcher3.ioslauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.dornerio.launcher.searchview.SearchViewLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import iphone.ios.launcher_ios_iphone_pro.R;

@RunWith(RobolectricTestRunner.class)
public class IOSLauncherTest {
    IOSLauncher launcher;
    SearchViewLayout search;

    @Before
    public void setUp() {
        for (String label : new String[]{"Alpha", "Album", "Beta", "Camera"}) install(label);
        launcher = Robolectric.buildActivity(IOSLauncher.class).setup().get();
        // The search layout is read from the launcher field, so tests can work with its views and
        // adapters directly.
        search = launcher.searchViewLayout;
    }

    /** Installs an app with a launchable activity; its package is "test." and the label in lower case. */
    public static void install(String label) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // Spaces are dropped as well: "Pal 1" becomes test.pal1 and "App B" becomes test.appb.
        ComponentName cn = new ComponentName("test." + label.toLowerCase().replace(" ", ""), "test.Main");
        pm.addActivityIfNotPresent(cn).nonLocalizedLabel = label;
        // The MAIN and LAUNCHER filter makes the activity show up where launchable apps are looked
        // up.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(cn, filter);
    }

    ContentValues row(String componentName) {
        // The database is opened read-only by its path. assertTrue fails the test when no row has
        // this flattened component name, and the cursor and database are closed afterwards.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(launcher.getDatabasePath("app_icons.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor c = db.query("icons", null, "componentName = ?", new String[]{componentName}, null, null, null);
        assertTrue(c.moveToFirst());
        ContentValues values = new ContentValues();
        DatabaseUtils.cursorRowToContentValues(c, values);
        c.close();
        db.close();
        return values;
    }

    void broadcast(Intent intent) {
        launcher.sendBroadcast(intent);
        // Receivers run on the main looper, so it is drained before the test reads their effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeOpensAndClosesSearch() {
        View field = launcher.findViewById(R.id.home_search);
        assertEquals(View.VISIBLE, field.getVisibility());
        assertEquals(View.GONE, search.getVisibility());
        // Opening the search shows the overlay, marks it as opening, focuses the text field and
        // shows the other-search area.
        field.performClick();
        assertEquals(View.VISIBLE, search.getVisibility());
        assertFalse(search.isClosed);
        assertTrue(search.isOpenning);
        assertTrue(search.searchEditText.hasFocus());
        assertEquals(View.VISIBLE, search.otherSearchLayout.getVisibility());
        search.backButton.performClick();
        // Closing is animated; after two seconds the overlay is gone and marked closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, search.getVisibility());
        assertTrue(search.isClosed);
    }

    @Test
    public void typingFiltersAndClearRestores() {
        launcher.findViewById(R.id.home_search).performClick();
        assertEquals(5, search.appsAdapter.getItemCount());
        search.searchEditText.setText("al");
        // "al" matches Album and Alpha, and Album sorts first.
        assertEquals(2, search.appsAdapter.getItemCount());
        assertEquals("Album", search.appsAdapter.apps.get(0).label);
        // Clearing empties the field, restores all five apps and shows the voice button again.
        search.clearButton.performClick();
        assertEquals("", search.searchEditText.getText().toString());
        assertEquals(5, search.appsAdapter.getItemCount());
        assertEquals(View.VISIBLE, search.voiceButton.getVisibility());
    }

    @Test
    public void startWritesRowPerLaunchableActivity() {
        // Rows are keyed by "package/class"; the stored icon is 120 px wide.
        ContentValues row = row("test.camera/test.Main");
        assertEquals("Camera", row.getAsString("label"));
        byte[] icon = row.getAsByteArray("icon");
        assertEquals(120, BitmapFactory.decodeByteArray(icon, 0, icon.length).getWidth());
        // The launcher's own splash activity also gets a row; row fails if it is missing.
        row(new ComponentName(launcher, "com.dornerio.launcher.SplashActivity").flattenToString());
    }

    @Test
    public void labelBroadcastChangesRowAndSearchAndStaysOnReload() {
        broadcast(new Intent("com.dornerio.launcher3.ACTION_LABEL_CHANGED")
                .putExtra("EXTRA_COMPONENT_NAME", "test.beta/test.Main").putExtra("EXTRA_APP_LABEL", "Zeta"));
        // The reload comes after the rename, so the new label must survive being read back from
        // the database.
        broadcast(new Intent("com.dornerio.launcher3.ACTION_FORCE_RELOAD_LAUNCHER"));
        assertEquals("Zeta", row("test.beta/test.Main").getAsString("label"));
        search.searchEditText.setText("zet");
        assertEquals(1, search.appsAdapter.getItemCount());
        assertEquals("test.beta/test.Main", search.appsAdapter.apps.get(0).componentName);
    }

    @Test
    public void iconBroadcastWithPhotoPathStoresIconSize() throws Exception {
        // A 1200 px red PNG is cached. The broadcast passes its path with icon id -1, and the
        // stored icon comes back scaled to 120 px wide and still red.
        File file = new File(launcher.getCacheDir(), "crop.png");
        Bitmap red = Bitmap.createBitmap(1200, 1200, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        broadcast(new Intent("com.dornerio.launcher3.ACTION_ICON_CHANGED").putExtra("EXTRA_COMPONENT_NAME", "test.alpha/test.Main")
                .putExtra("EXTRA_ICON_ID", -1).putExtra("EXTRA_ICON_PATH", file.getPath()));
        byte[] blob = row("test.alpha/test.Main").getAsByteArray("icon");
        Bitmap stored = BitmapFactory.decodeByteArray(blob, 0, blob.length);
        assertEquals(120, stored.getWidth());
        assertEquals(Color.RED, stored.getPixel(5, 5));
        // Index 1 is Alpha because Album comes before it in label order.
        assertEquals(Color.RED, search.allApps.get(1).icon /* Album, Alpha, ... */.getPixel(5, 5));
    }

    @Test
    public void showMoreAlternatesAllAndEightAndNewQueryCollapses() {
        // Eight more apps whose labels hold "a", picked up by a forced reload.
        for (int i = 1; i <= 8; i++) install("Pal " + i);
        broadcast(new Intent("com.dornerio.launcher3.ACTION_FORCE_RELOAD_LAUNCHER"));
        launcher.findViewById(R.id.home_search).performClick();
        search.searchEditText.setText("a"); // Alpha, Album, Beta, Camera, Launcher, Pal 1..8
        // Thirteen matches are cut to eight until show more is clicked; clicking again, on either
        // the text or the icon, goes back to eight.
        assertEquals(8, search.appsAdapter.getItemCount());
        assertEquals(View.VISIBLE, search.showMoreText.getVisibility());
        assertEquals(launcher.getString(R.string.show_more), search.showMoreText.getText().toString());
        search.showMoreText.performClick();
        assertEquals(13, search.appsAdapter.getItemCount());
        assertEquals(launcher.getString(R.string.show_less), search.showMoreText.getText().toString());
        search.showMoreIcon.performClick();
        assertEquals(8, search.appsAdapter.getItemCount());
        assertEquals(launcher.getString(R.string.show_more), search.showMoreText.getText().toString());
        search.showMoreText.performClick();
        // A new query goes back to eight results even after the list was expanded; "al" has ten
        // matches.
        search.searchEditText.setText("al"); // Alpha, Album, Pal 1..8
        assertEquals(8, search.appsAdapter.getItemCount());
        assertEquals(launcher.getString(R.string.show_more), search.showMoreText.getText().toString());
        search.showMoreText.performClick();
        assertEquals(10, search.appsAdapter.getItemCount());
    }

    @Test
    public void removedAppLeavesSearchOnReload() {
        // The app is removed both as an activity and as a package before the reload.
        shadowOf(launcher.getPackageManager()).removeActivity(new ComponentName("test.beta", "test.Main"));
        shadowOf(launcher.getPackageManager()).removePackage("test.beta");
        broadcast(new Intent("com.dornerio.launcher3.ACTION_FORCE_RELOAD_LAUNCHER"));
        search.searchEditText.setText("bet");
        assertEquals(0, search.appsAdapter.getItemCount());
        // Alpha, Album, Camera and the launcher itself are left.
        assertEquals(4, search.allApps.size());
    }
}
