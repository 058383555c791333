/*
 * Wraps one Activity so the dialog listeners can finish it or start other activities from it.
 */
package app.settings;

import android.app.Activity;

public class ActivityHolder {
    public enum DefaultLauncherState {
        GEL_IS_DEFAULT,
        OTHER_LAUNCHER_IS_DEFAULT,
        NO_DEFAULT
    }

    public Activity activity;

    public ActivityHolder(Activity activity) {
        this.activity = activity;
    }
}
