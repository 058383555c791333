/*
 * Holds one grid entry's action type, label, state and optional target package.
 */
package app.touch.common.model;

import java.util.Objects;

/**
 * One entry of the overlay's settings or favourites grid.
 */
public class ActionItem {
    public int type;
    public String label;
    public int state;
    public String packageName;

    public ActionItem(int type, String label, int state) {
        this.type = type;
        this.label = label;
        this.state = state;
    }

    /**
     * Compares only type and packageName, so items that differ just in label or state are equal. A
     * null packageName matches only another null.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof ActionItem && ((ActionItem) o).type == type
                && Objects.equals(((ActionItem) o).packageName, packageName);
    }
}
