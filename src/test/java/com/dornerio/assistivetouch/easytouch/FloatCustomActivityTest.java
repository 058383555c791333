/*
 * Drives the floating-icon customisation screen under Robolectric. The intent extra "type" picks
 * the mode: 1 for size and 2 for colour. Saving writes to assistive_table and finishes the screen,
 * while backing out must leave a running overlay's tint unchanged.
 */
package com.dornerio.assistivetouch.easytouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.ColorFilter;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.dornerio.assistivetouch.service.TouchService;

@RunWith(RobolectricTestRunner.class)
public class FloatCustomActivityTest {
    /**
     * Builds and fully sets up the screen with the given type extra.
     */
    private FloatCustomActivity open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FloatCustomActivity.class)
                .putExtra("type", type);
        return Robolectric.buildActivity(FloatCustomActivity.class, intent).setup().get();
    }

    /**
     * Reads the given column from the first row of assistive_table as an int; the column name is
     * joined into the SQL text, and only fixed names are passed here.
     */
    private static int stored(FloatCustomActivity a, String column) {
        Cursor c = a.app.databaseManager.helper.getReadableDatabase()
                .rawQuery("SELECT " + column + " FROM assistive_table", null);
        c.moveToFirst();
        return c.getInt(0);
    }

    @Test
    public void sizeSaveWritesTable() {
        FloatCustomActivity a = open(1);
        // Progress 75 must come back both from the table and from the app's icon size after
        // saving.
        a.sizeSeekBar.setProgress(75);
        a.saveButton.performClick();
        assertEquals(75, stored(a, "size"));
        assertEquals(75, a.app.getIconSize());
        assertTrue(a.isFinishing());
    }

    @Test
    public void colourSaveWritesTable() {
        FloatCustomActivity a = open(2);
        long t = SystemClock.uptimeMillis();
        // A down event a third of the way across the picker, 5 pixels from the top, chooses a
        // colour that must tint the preview icon's background.
        a.colorPicker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN,
                a.colorPicker.getWidth() / 3f, 5, 0));
        assertNotNull(a.iconView.getBackground().getColorFilter());
        a.saveButton.performClick();
        assertEquals(a.themeColor, stored(a, "theme_color"));
        // The saved colour must match themeColor and be neither 0 nor -1.
        assertTrue(a.themeColor != 0 && a.themeColor != -1);
    }

    @Test
    public void unsavedPreviewColourLeavesRunningOverlay() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), TouchService.class)
                .setAction("com.truiton.foregroundservice.action.startforeground");
        // Starts the overlay service with the start-foreground action, so its floating icon exists
        // and already carries a colour filter.
        TouchService service = Robolectric.buildService(TouchService.class, start).create().startCommand(0, 1).get();
        ColorFilter saved = service.floatingIcon.getDrawable().getColorFilter();
        assertNotNull(saved);
        FloatCustomActivity a = open(2);
        long t = SystemClock.uptimeMillis();
        a.colorPicker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN,
                a.colorPicker.getWidth() / 3f, 5, 0));
        // Leaving without saving must keep the very same filter object on the running icon, so a
        // preview colour never reaches the service.
        a.onBackPressed();
        assertEquals(saved, service.floatingIcon.getDrawable().getColorFilter());
    }
}
