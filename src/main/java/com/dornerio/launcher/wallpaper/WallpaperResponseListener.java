/*
 * Appends a type 2 item to the activity's list for each URL in the response's wallpapers array. It
 * then refreshes the grid and builds the preview pager.
 */
package com.dornerio.launcher.wallpaper;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Adds the feed's wallpapers ({"wallpapers": [url, ...]}) to the grid. */
public class WallpaperResponseListener implements Response.Listener<JSONObject> {
    public final WallpaperActivity activity;

    public WallpaperResponseListener(WallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            JSONArray urls = response.getJSONArray("wallpapers");
            for (int i = 0; i < urls.length(); i++) {
                activity.wallpaperItems.add(new WallpaperItem(2, urls.getString(i)));
            }
        } catch (JSONException e) {
            // A parse failure keeps the items already added and still refreshes, so a partly valid
            // array shows its leading URLs.
            e.printStackTrace();
        }
        activity.gridAdapter.notifyDataSetChanged();
        WallpaperActivity.initPreviewPager(activity);
    }
}
