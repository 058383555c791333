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
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        for (String label : new String[]{"Alpha", "Album", "Beta", "Camera"}) {
            ComponentName cn = new ComponentName("test." + label.toLowerCase(), "test.Main");
            pm.addActivityIfNotPresent(cn).nonLocalizedLabel = label;
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            pm.addIntentFilterForActivity(cn, filter);
        }
        launcher = Robolectric.buildActivity(IOSLauncher.class).setup().get();
        search = launcher.searchViewLayout;
    }

    ContentValues row(String componentName) {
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
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeOpensAndClosesSearch() {
        View field = launcher.findViewById(R.id.home_search);
        assertEquals(View.VISIBLE, field.getVisibility());
        assertEquals(View.GONE, search.getVisibility());
        field.performClick();
        assertEquals(View.VISIBLE, search.getVisibility());
        assertFalse(search.isClosed);
        assertTrue(search.isOpenning);
        assertTrue(search.searchEditText.hasFocus());
        assertEquals(View.VISIBLE, search.otherSearchLayout.getVisibility());
        search.backButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, search.getVisibility());
        assertTrue(search.isClosed);
    }

    @Test
    public void typingFiltersAndClearRestores() {
        launcher.findViewById(R.id.home_search).performClick();
        assertEquals(5, search.appsAdapter.getItemCount());
        search.searchEditText.setText("al");
        assertEquals(2, search.appsAdapter.getItemCount());
        assertEquals("Album", search.appsAdapter.apps.get(0).label);
        search.clearButton.performClick();
        assertEquals("", search.searchEditText.getText().toString());
        assertEquals(5, search.appsAdapter.getItemCount());
        assertEquals(View.VISIBLE, search.voiceButton.getVisibility());
    }

    @Test
    public void startWritesRowPerLaunchableActivity() {
        ContentValues row = row("test.camera/test.Main");
        assertEquals("Camera", row.getAsString("label"));
        byte[] icon = row.getAsByteArray("icon");
        assertEquals(120, BitmapFactory.decodeByteArray(icon, 0, icon.length).getWidth());
        row(new ComponentName(launcher, "com.dornerio.launcher.SplashActivity").flattenToString());
    }

    @Test
    public void labelBroadcastChangesRowAndSearchAndStaysOnReload() {
        broadcast(new Intent("com.dornerio.launcher3.ACTION_LABEL_CHANGED")
                .putExtra("EXTRA_COMPONENT_NAME", "test.beta/test.Main").putExtra("EXTRA_APP_LABEL", "Zeta"));
        broadcast(new Intent("com.dornerio.launcher3.ACTION_FORCE_RELOAD_LAUNCHER"));
        assertEquals("Zeta", row("test.beta/test.Main").getAsString("label"));
        search.searchEditText.setText("zet");
        assertEquals(1, search.appsAdapter.getItemCount());
        assertEquals("test.beta/test.Main", search.appsAdapter.apps.get(0).componentName);
    }

    @Test
    public void iconBroadcastWithPathChangesRow() throws Exception {
        File file = new File(launcher.getCacheDir(), "crop.png");
        Bitmap red = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        broadcast(new Intent("com.dornerio.launcher3.ACTION_ICON_CHANGED").putExtra("EXTRA_COMPONENT_NAME", "test.alpha/test.Main")
                .putExtra("EXTRA_ICON_ID", -1).putExtra("EXTRA_ICON_PATH", file.getPath()));
        byte[] blob = row("test.alpha/test.Main").getAsByteArray("icon");
        assertEquals(Color.RED, BitmapFactory.decodeByteArray(blob, 0, blob.length).getPixel(5, 5));
        assertEquals(Color.RED, search.allApps.get(1).icon /* Album, Alpha, ... */.getPixel(5, 5));
    }
}
