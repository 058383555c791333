/*
 * Checks that touching the menu colour picker tints the corner preview, and that saving stores the
 * chosen colour in the background column of assistive_table and finishes the screen.
 */
package com.dornerio.assistivetouch.easytouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FloatMenuActivityTest {
    @Test
    public void pickedColourTintsCornerAndIsSaved() {
        FloatMenuActivity a = Robolectric.buildActivity(FloatMenuActivity.class).setup().get();
        long t = SystemClock.uptimeMillis();
        // Touches the horizontal middle of the picker, 5 pixels down; the resulting selectedColor
        // must be nonzero and equal the stored value.
        a.colorPicker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN,
                a.colorPicker.getWidth() / 2f, 5, 0));
        assertNotNull(a.cornerLayout.getBackground().getColorFilter());
        a.saveButton.performClick();
        Cursor c = a.app.databaseManager.helper.getReadableDatabase()
                .rawQuery("SELECT background FROM assistive_table", null);
        c.moveToFirst();
        assertEquals(a.selectedColor, c.getInt(0));
        assertTrue(a.selectedColor != 0 && a.isFinishing());
    }
}
