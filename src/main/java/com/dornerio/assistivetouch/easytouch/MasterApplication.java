/*
 * Holds app-wide state: the MyPref preferences with one shared editor, the assistive_table
 * database and the two ActionItem lists the overlay shows. onCreate must run before the other
 * methods, since they use preferences, editor or databaseManager. Icon size, theme colour and
 * popup background live in the database row. The chosen icon drawable and the favourites list live
 * in preferences, as an int and a JSON string. loadActions rebuilds both lists in memory, and
 * saveList writes one of them back.
 */
package com.dornerio.assistivetouch.easytouch;

import android.app.Application;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.touch.common.model.ActionItem;
import app.touch.core.database.DatabaseManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import iphone.ios.launcher_ios_iphone_pro.R;

/**
 * The app's Application: the assistive touch's settings, database and action lists.
 */
public class MasterApplication extends Application {
    public SharedPreferences preferences;
    /**
     * One editor is created and reused; each writer calls commit right after its put.
     */
    public SharedPreferences.Editor editor;
    public int launchCount;
    public int floatSize;
    /**
     * Set by setDefaultColor together with the theme_color column.
     */
    public int themeColor;
    public int backgroundColor;
    public DatabaseManager databaseManager;
    /**
     * Favourites grid, filled by loadActions from the list_favor key.
     */
    public ArrayList<ActionItem> favorList = new ArrayList<>();
    public ArrayList<ActionItem> settingList = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        preferences = getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = preferences.edit();
        databaseManager = new DatabaseManager(this);
    }

    /** The floating icon's stored size; 50 is the base size. */
    public int getIconSize() {
        // Reads the size column; the database is seeded with one row whose size is 50 when it is
        // first created.
        Cursor cursor = databaseManager.helper.getReadableDatabase()
                .rawQuery("SELECT size FROM assistive_table", null);
        // Falls back to 50 when the table has no row.
        int size = cursor.moveToFirst() ? cursor.getInt(0) : 50;
        cursor.close();
        return size;
    }

    public void setIcon(int resId) {
        // Stores the drawable resource id that getFloatingIconRes reads back.
        editor.putInt("floating_icon", resId).commit();
    }

    public List<Integer> getIcons() {
        return Arrays.asList(R.drawable.floating_icon, R.drawable.floating_icon_2,
                R.drawable.floating_icon_3, R.drawable.floating_icon_4);
    }

    public int getFloatingIconRes() {
        // Falls back to the first built-in icon until one has been chosen.
        return preferences.getInt("floating_icon", R.drawable.floating_icon);
    }

    public List<Integer> getColorList() {
        return Arrays.asList(Color.WHITE, 0xFF2196F3, 0xFF4CAF50, 0xFFF44336, 0xFFFFC107);
    }

    public void setDefaultColor(int color) {
        themeColor = color;
        // Writes the column in every row of assistive_table, which is seeded with a single row.
        updateTable("theme_color", color);
    }

    public int[] getMenuColors() {
        // Background choices for the popup; the first equals the background seeded in the
        // database.
        return new int[]{0xCC000000, 0xCC1565C0, 0xCC2E7D32, 0xCCC62828, 0xCC6A1B9A, 0xCCEF6C00};
    }

    /** The popup background, which TouchService reads from the background column. */
    public void setMenuColor(int color) {
        backgroundColor = color;
        updateTable("background", color);
    }

    /** The overlay's settings grid (refreshStates reads 0 Wi-Fi .. 7 torch by position) and the saved favourites or 8 empty slots. */
    public void loadActions() {
        settingList.clear();
        // Each pair holds an action type and the string resource of its label; array order is grid
        // order.
        int[][] settings = {{1005, R.string.touch_wifi}, {1007, R.string.touch_bluetooth}, {1008, R.string.touch_rotation},
                {1004, R.string.touch_location}, {1012, R.string.touch_sound}, {1015, R.string.touch_volume_up},
                {1006, R.string.touch_airplane}, {1010, R.string.touch_torch}, {1016, R.string.touch_volume_down},
                {3005, R.string.touch_back}, {3002, R.string.touch_quick_settings}, {3003, R.string.touch_notifications},
                {3004, R.string.touch_power}, {3006, R.string.touch_data_usage}, {3007, R.string.touch_all_apps},
                {3000, R.string.screenshot}, {1002, R.string.touch_lock}, {1000, R.string.touch_home}, {1011, R.string.touch_return}};
        for (int[] s : settings) {
            // Only type 1012 starts with state 2; every other entry starts with 0.
            settingList.add(new ActionItem(s[0], getString(s[1]), s[0] == 1012 ? 2 : 0));
        }
        favorList.clear();
        try {
            // A missing key yields an empty array, which falls through to the default slots below.
            JSONArray saved = new JSONArray(preferences.getString("list_favor", "[]"));
            for (int i = 0; i < saved.length(); i++) {
                JSONObject o = saved.getJSONObject(i);
                ActionItem item = new ActionItem(o.getInt("type"), o.getString("label"), o.getInt("state"));
                // With a null fallback, packageName stays null when the key is absent. saveList
                // leaves the key out for a null packageName, because JSONObject.put with null
                // removes the key.
                item.packageName = o.optString("packageName", null);
                favorList.add(item);
            }
        } catch (JSONException e) {
            // A malformed saved list is dropped entirely rather than partly loaded, so the
            // defaults below replace it.
            favorList.clear();
        }
        // The default is eight 1013 add slots followed by one 1014 return item, nine entries in
        // all.
        if (favorList.isEmpty()) {
            for (int i = 0; i < 8; i++) {
                favorList.add(new ActionItem(1013, getString(R.string.touch_add), 0));
            }
            favorList.add(new ActionItem(1014, getString(R.string.touch_return), 0));
        }
    }

    /**
     * Serializes each item's type, label, state and packageName into a JSON array and commits it
     * under key. This is the same shape loadActions reads from list_favor.
     */
    public void saveList(String key, ArrayList<ActionItem> list) {
        JSONArray array = new JSONArray();
        try {
            for (ActionItem item : list) {
                array.put(new JSONObject().put("type", item.type).put("label", item.label)
                        .put("state", item.state).put("packageName", item.packageName));
            }
        } catch (JSONException e) {
            // On a JSON error nothing is written, and the stored value stays as it was.
            return;
        }
        editor.putString(key, array.toString()).commit();
    }

    private void updateTable(String column, int value) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        // A null where clause updates every row.
        databaseManager.helper.getWritableDatabase().update("assistive_table", values, null, null);
    }
}
