/*
 * Holds one app list whose object never changes: setApps empties it, copies in the new rows and
 * then calls reloadApps on each listener.
 */
package app.launcher.core.apps;

import androidx.recyclerview.widget.RecyclerView;

import app.launcher.core.AppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the apps loaded from app_icons.db and tells its listeners when they are replaced.
 */
public class AppsStore {

    public interface AppsStoreListener {
        void reloadApps();
    }

    public final ArrayList<AppsStoreListener> listeners = new ArrayList<>();
    public final ArrayList<RecyclerView> recyclerViews = new ArrayList<>();
    private final ArrayList<AppInfo> apps = new ArrayList<>();

    public void addRecyclerView(RecyclerView recyclerView) {
        recyclerViews.add(recyclerView);
    }

    public ArrayList<AppInfo> getApps() {
        return apps;
    }

    /**
     * Callers holding the list from getApps see the new rows, since the same object is refilled.
     */
    public void setApps(List<AppInfo> newApps) {
        apps.clear();
        apps.addAll(newApps);
        for (AppsStoreListener listener : listeners) {
            listener.reloadApps();
        }
    }
}
