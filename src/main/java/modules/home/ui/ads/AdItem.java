/*
 * Holds one app from the more-apps feed as three strings that are set once in the constructor and
 * never changed.
 */
package modules.home.ui.ads;

/** An app of the more-apps feed. */
public class AdItem {
    public final String name;
    public final String packageName;
    public final String icon;

    public AdItem(String name, String packageName, String icon) {
        this.name = name;
        this.packageName = packageName;
        this.icon = icon;
    }
}
