/*
 * Turns a successful feed response into AdItem entries appended to the activity's ads list, then
 * refreshes the adapter and closes the loading dialog.
 */
package modules.home.ui.ads;

import com.android.volley.Response;
import com.dornerio.launcher.moreapps.ActivityAds;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Lists the feed's apps ({"apps": [{"name", "package", "icon"}, ...]}). */
public class AdsResponseListener implements Response.Listener<JSONObject> {
    public final ActivityAds activity;

    public AdsResponseListener(ActivityAds activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            JSONArray apps = response.getJSONArray("apps");
            for (int i = 0; i < apps.length(); i++) {
                JSONObject app = apps.getJSONObject(i);
                // A missing package gives null and a missing icon gives an empty string, but a
                // missing name throws and ends the loop.
                activity.ads.add(new AdItem(app.getString("name"), app.optString("package", null), app.optString("icon")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs even after a parse error, so entries read before the failure stay listed and the
        // dialog still closes.
        activity.adapter.notifyDataSetChanged();
        activity.loadingDialog.dismiss();
    }
}
