package modules.home.ui;

import android.app.Activity;
import android.view.View;

/**
 * Leaves the screen when its navigation button is tapped.
 */
public class NavigationClickListener implements View.OnClickListener {
    public final Activity activity;

    public NavigationClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
