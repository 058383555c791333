package app.launcher.core;

import android.graphics.Bitmap;

/**
 * An app row of app_icons.db as the search shows it. componentName is the flattened ComponentName.
 */
public class AppInfo {
    public final String label;
    public final String componentName;
    public final Bitmap icon;

    public AppInfo(String label, String componentName, Bitmap icon) {
        this.label = label;
        this.componentName = componentName;
        this.icon = icon;
    }
}
