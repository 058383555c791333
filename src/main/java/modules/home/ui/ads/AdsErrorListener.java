/*
 * Handles a failed Volley request for the more-apps feed by closing the activity's loading dialog
 * and showing a long toast with the feed-error string.
 */
package modules.home.ui.ads;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dornerio.launcher.moreapps.ActivityAds;

import iphone.ios.launcher_ios_iphone_pro.R;

public class AdsErrorListener implements Response.ErrorListener {
    public final ActivityAds activity;

    public AdsErrorListener(ActivityAds activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.loadingDialog.dismiss();
        Toast.makeText(activity, R.string.ads_feed_error, Toast.LENGTH_LONG).show();
    }
}
