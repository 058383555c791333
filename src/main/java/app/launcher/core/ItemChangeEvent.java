package app.launcher.core;

/**
 * Fired by the launcher to its itemChangeListeners after an app's label or icon changed.
 */
public class ItemChangeEvent {

    public interface ItemChangeListener {
        void onItemsChanged(ItemChangeEvent event);
    }
}
