/*
 * Handles a failed wallpaper feed request by showing a long error toast. It still calls
 * initPreviewPager, the same step the success listener takes after adding feed items.
 */
package com.dornerio.launcher.wallpaper;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import iphone.ios.launcher_ios_iphone_pro.R;

public class WallpaperErrorListener implements Response.ErrorListener {
    public final WallpaperActivity activity;

    public WallpaperErrorListener(WallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(activity, R.string.wallpaper_feed_error, Toast.LENGTH_LONG).show();
        WallpaperActivity.initPreviewPager(activity);
    }
}
