/*
 * Stores one row per launchable activity in app_icons.db, keyed by the flattened component name,
 * with its label and a 120-pixel PNG of its icon. addApps syncs the rows with the package manager.
 * getApps decodes the rows into AppInfo objects sorted by label, and update rewrites chosen
 * columns of one row. Launcher also uses toBitmap and toPng to store icons picked later.
 */
package app.launcher.core.apps;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import app.launcher.core.AppInfo;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * app_icons.db: table icons (label, componentName, icon PNG blob), read by the label and icon
 * change screens.
 */
public class IconsDatabase extends SQLiteOpenHelper {
    /**
     * Icons are stored as squares of this many pixels per side, whatever the shape of the source.
     */
    public static final int ICON_SIZE = 120;

    public IconsDatabase(Context context) {
        super(context, "app_icons.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // With componentName as primary key, each activity can have only one row.
        db.execSQL("CREATE TABLE icons (componentName TEXT PRIMARY KEY, label TEXT, icon BLOB)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Adds a row for each launchable activity that has none yet, so edited rows stay, and deletes
     * the rows of activities that are no longer launchable (apps removed from the device).
     */
    public void addApps(PackageManager pm) {
        SQLiteDatabase db = getWritableDatabase();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Set<String> launchable = new HashSet<>();
        for (ResolveInfo info : pm.queryIntentActivities(intent, 0)) {
            String componentName = new ComponentName(info.activityInfo.packageName, info.activityInfo.name).flattenToString();
            launchable.add(componentName);
            // An existing row is kept as it is, so a label or icon the user changed survives each
            // reload.
            if (DatabaseUtils.queryNumEntries(db, "icons", "componentName = ?", new String[]{componentName}) > 0) continue;
            ContentValues values = new ContentValues();
            values.put("componentName", componentName);
            values.put("label", info.loadLabel(pm).toString());
            values.put("icon", toPng(toBitmap(info.loadIcon(pm))));
            db.insert("icons", null, values);
        }
        // Second pass: a row whose component was not in this query's results is deleted, for
        // example one left by an uninstalled app.
        Cursor cursor = db.query("icons", new String[]{"componentName"}, null, null, null, null, null);
        while (cursor.moveToNext()) {
            if (!launchable.contains(cursor.getString(0))) {
                db.delete("icons", "componentName = ?", new String[]{cursor.getString(0)});
            }
        }
        cursor.close();
    }

    public ArrayList<AppInfo> getApps() {
        ArrayList<AppInfo> apps = new ArrayList<>();
        // Sorted by label with SQLite's default comparison, which orders upper case before lower
        // case.
        Cursor cursor = getReadableDatabase().query("icons", null, null, null, null, null, "label ASC");
        while (cursor.moveToNext()) {
            byte[] icon = cursor.getBlob(cursor.getColumnIndexOrThrow("icon"));
            apps.add(new AppInfo(cursor.getString(cursor.getColumnIndexOrThrow("label")),
                    cursor.getString(cursor.getColumnIndexOrThrow("componentName")),
                    BitmapFactory.decodeByteArray(icon, 0, icon.length)));
        }
        cursor.close();
        return apps;
    }

    public void update(String componentName, ContentValues values) {
        // Only the columns in values change; a component with no row updates nothing.
        getWritableDatabase().update("icons", values, "componentName = ?", new String[]{componentName});
    }

    public static Bitmap toBitmap(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(ICON_SIZE, ICON_SIZE, Bitmap.Config.ARGB_8888);
        // Bounds are set to the full square, so the drawable is stretched to fill it; this also
        // changes the bounds of the drawable passed in.
        drawable.setBounds(0, 0, ICON_SIZE, ICON_SIZE);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static byte[] toPng(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
