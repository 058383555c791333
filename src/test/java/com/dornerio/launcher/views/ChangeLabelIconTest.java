/*
 * Tests the launcher's rename and icon-change screens against an app_icons.db that makeDb fills
 * with two apps, Zeta and Alpha. Both screens list the rows in list_apps sorted by label.
 * Renaming, picking a pack icon or cropping an image each end in a broadcast that names the app's
 * component, read through lastBroadcast. row forces a layout pass so that RecyclerView children
 * exist before they are clicked.
 */
package com.dornerio.launcher.views;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import app.launcher.ui.IconPack;
import iphone.ios.launcher_ios_iphone_pro.R;

@RunWith(RobolectricTestRunner.class)
public class ChangeLabelIconTest {
    Application app = RuntimeEnvironment.getApplication();

    /** Writes app_icons.db as the launcher does: one row per app, icon as a PNG blob. */
    void makeDb() {
        // Creates the database under the name the screens open, with mode 0 and no cursor factory.
        SQLiteDatabase db = app.openOrCreateDatabase("app_icons.db", 0, null);
        db.execSQL("CREATE TABLE icons (label TEXT, componentName TEXT, icon BLOB)");
        // Zeta is inserted before Alpha, so the listed order shows that the screens sort rows
        // rather than keep insertion order.
        for (String name : new String[]{"Zeta", "Alpha"}) {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            // Each icon is a blank 8 by 8 ARGB bitmap compressed to PNG bytes at quality 100.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
            ContentValues v = new ContentValues();
            v.put("label", name);
            // Component names follow pkg/.Name, for example pkg/.Alpha, which the broadcasts must
            // echo.
            v.put("componentName", "pkg/." + name);
            v.put("icon", png.toByteArray());
            db.insert("icons", null, v);
        }
        db.close();
    }

    <T extends Activity> T open(Class<T> cls) {
        T activity = Robolectric.buildActivity(cls).setup().get();
        // Advances the main looper by 300 ms, so work posted while the screen loads runs before
        // the test looks at the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return activity;
    }

    View row(Activity a, int i) {
        RecyclerView list = a.findViewById(R.id.list_apps);
        // Both test apps must be loaded; measuring and laying out the list at 1000 by 1000 makes
        // it create child views for its rows.
        assertEquals(2, list.getAdapter().getItemCount());
        list.measure(1000, 1000);
        list.layout(0, 0, 1000, 1000);
        return list.getChildAt(i);
    }

    Intent lastBroadcast() {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Returns the most recent broadcast and throws an index error when none was sent.
        return sent.get(sent.size() - 1);
    }

    @Test
    public void renameSendsLabelChanged() {
        makeDb();
        ActivityController<LabelChangeActivity> c = Robolectric.buildActivity(LabelChangeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        View first = row(c.get(), 0);
        TextView label = first.findViewById(R.id.label);
        // Row 0 is Alpha even though Zeta was inserted first.
        assertEquals("Alpha", label.getText().toString());
        first.findViewById(R.id.container).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText text = dialog.findViewById(R.id.ed_label);
        // The rename field opens with its cursor at 5, the end of Alpha.
        assertEquals(5, text.getSelectionStart());
        text.setText("Beta");
        dialog.findViewById(R.id.bt_ok).performClick();
        Intent sent = lastBroadcast();
        assertEquals("com.dornerio.launcher3.ACTION_LABEL_CHANGED", sent.getAction());
        assertEquals("pkg/.Alpha", sent.getStringExtra("EXTRA_COMPONENT_NAME"));
        assertEquals("Beta", sent.getStringExtra("EXTRA_APP_LABEL"));
        // Confirming Beta broadcasts label-changed with pkg/.Alpha and the new label, updates the
        // row text in place and closes the dialog.
        assertEquals("Beta", label.getText().toString());
        assertFalse(dialog.isShowing());
        c.pause().stop();
        // Pausing and stopping the screen after a rename must make a force-reload broadcast the
        // last one sent.
        assertEquals("com.dornerio.launcher3.ACTION_FORCE_RELOAD_LAUNCHER", lastBroadcast().getAction());
    }

    @Test
    public void pickedIconSendsIconChanged() {
        makeDb();
        IconChangeActivity a = open(IconChangeActivity.class);
        // Row 1 is Zeta; grid item 2 must send IconPack.icons entry 2 as the icon id.
        row(a, 1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView grid = dialog.findViewById(R.id.list_choose);
        grid.performItemClick(null, 2, 2);
        Intent sent = lastBroadcast();
        assertEquals("com.dornerio.launcher3.ACTION_ICON_CHANGED", sent.getAction());
        assertEquals("pkg/.Zeta", sent.getStringExtra("EXTRA_COMPONENT_NAME"));
        assertEquals((int) IconPack.icons.get(2), sent.getIntExtra("EXTRA_ICON_ID", 0));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void croppedImageSendsIconPath() throws Exception {
        makeDb();
        IconChangeActivity a = open(IconChangeActivity.class);
        // On Alpha, the dialog's ok button starts the crop screen for a result.
        row(a, 0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok).performClick();
        Intent toCrop = shadowOf(a).getNextStartedActivityForResult().intent;
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, toCrop).setup().get();
        // The crop screen first asks for content with GET_CONTENT; the test answers with a 60 by
        // 40 PNG written to the files directory.
        Intent pick = shadowOf(crop).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File image = new File(app.getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(crop).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        assertTrue(crop.isFinishing());
        // Hands the crop screen's result code and intent back to the icon screen, as the system
        // would on return.
        shadowOf(a).receiveResult(toCrop, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        Intent sent = lastBroadcast();
        assertEquals("com.dornerio.launcher3.ACTION_ICON_CHANGED", sent.getAction());
        assertEquals("pkg/.Alpha", sent.getStringExtra("EXTRA_COMPONENT_NAME"));
        // A cropped image is sent with icon id -1 and a path to a file that exists in the cache
        // directory.
        assertEquals(-1, sent.getIntExtra("EXTRA_ICON_ID", 0));
        File cropped = new File(sent.getStringExtra("EXTRA_ICON_PATH"));
        assertTrue(cropped.exists());
        assertEquals(app.getCacheDir(), cropped.getParentFile());
    }

    @Test
    public void noDatabaseShowsErrorToast() {
        // Without makeDb there is no app_icons.db, so loading must show error_load_apps and hide
        // the progress layout.
        LabelChangeActivity a = open(LabelChangeActivity.class);
        assertEquals(app.getString(R.string.error_load_apps), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, a.findViewById(R.id.progress_layout).getVisibility());
    }
}
