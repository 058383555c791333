package app.launcher.core.model;

import android.graphics.Bitmap;

/**
 * One row of app_icons.db: the app's label, its component name and its icon.
 */
public class IconItem {
    public String label;
    public String componentName;
    public Bitmap icon;

    public IconItem(String label, String componentName, Bitmap icon) {
        this.label = label;
        this.componentName = componentName;
        this.icon = icon;
    }
}
