/*
 * Keeps app_icons.db in step with the installed apps and with label and icon change broadcasts,
 * then fills both app stores from it. onCreate opens the database and registers changeReceiver for
 * three actions; onDestroy unregisters it and closes the database. Each broadcast first writes its
 * change. It then calls loadApps, which adds new apps, prunes removed ones and pushes one row list
 * into appState's store and the search's store. Last, it tells every itemChangeListener. The
 * force-reload action writes nothing and only reloads and notifies.
 */
package app.launcher.core;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import app.launcher.core.apps.AppsStore;
import app.launcher.core.apps.IconsDatabase;

import com.dornerio.launcher.searchview.SearchViewLayout;

import java.util.ArrayList;

/**
 * Base of the home activity: keeps app_icons.db in step with the installed apps and with the
 * label and icon change broadcasts, and hands the rows to the home's pages (appState's store, read
 * by the Workspace) and to the search.
 */
public class Launcher extends AppCompatActivity {
    /**
     * Matches neither branch in changeReceiver, so it only triggers loadApps and the listener
     * calls.
     */
    public static final String ACTION_FORCE_RELOAD_LAUNCHER = "com.dornerio.launcher3.ACTION_FORCE_RELOAD_LAUNCHER";
    public static final String ACTION_LABEL_CHANGED = "com.dornerio.launcher3.ACTION_LABEL_CHANGED";
    public static final String ACTION_ICON_CHANGED = "com.dornerio.launcher3.ACTION_ICON_CHANGED";

    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Told after each handled broadcast, once both stores hold the reloaded rows.
     */
    public final ArrayList<ItemChangeEvent.ItemChangeListener> itemChangeListeners = new ArrayList<>();
    public final AppState appState = new AppState();
    public SearchViewLayout searchViewLayout;
    public IconsDatabase iconsDatabase;

    public static class AppState {
        private final AppsStore appsStore = new AppsStore();

        public AppsStore getAppsStore() {
            return appsStore;
        }
    }

    /**
     * Returns the context itself when it is the activity; otherwise it has to be a ContextWrapper
     * whose base context is the Launcher, or the cast throws.
     */
    public static Launcher getLauncher(Context context) {
        if (context instanceof Launcher) return (Launcher) context;
        return (Launcher) ((ContextWrapper) context).getBaseContext();
    }

    public final BroadcastReceiver changeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String componentName = intent.getStringExtra("EXTRA_COMPONENT_NAME");
            ContentValues values = new ContentValues();
            if (ACTION_LABEL_CHANGED.equals(intent.getAction())) {
                values.put("label", intent.getStringExtra("EXTRA_APP_LABEL"));
                // update changes only the put columns of the row with this component name; if
                // there is no such row, nothing changes.
                iconsDatabase.update(componentName, values);
            } else if (ACTION_ICON_CHANGED.equals(intent.getAction())) {
                // EXTRA_ICON_ID is a drawable id, or -1 with EXTRA_ICON_PATH naming an image file.
                // Both are stored at IconsDatabase.ICON_SIZE.
                int iconId = intent.getIntExtra("EXTRA_ICON_ID", -1);
                Drawable icon = iconId != -1 ? getResources().getDrawable(iconId, null)
                        : new BitmapDrawable(getResources(), BitmapFactory.decodeFile(intent.getStringExtra("EXTRA_ICON_PATH")));
                values.put("icon", IconsDatabase.toPng(IconsDatabase.toBitmap(icon)));
                iconsDatabase.update(componentName, values);
            }
            // Runs after the write so that the stores read the edited row.
            loadApps();
            ItemChangeEvent event = new ItemChangeEvent();
            for (ItemChangeEvent.ItemChangeListener listener : itemChangeListeners) {
                listener.onItemsChanged(event);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        iconsDatabase = new IconsDatabase(this);
        IntentFilter filter = new IntentFilter(ACTION_FORCE_RELOAD_LAUNCHER);
        filter.addAction(ACTION_LABEL_CHANGED);
        filter.addAction(ACTION_ICON_CHANGED);
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(changeReceiver, filter);
    }

    /** Adds rows for new launchable activities, then loads all rows into the stores. */
    public void loadApps() {
        iconsDatabase.addApps(getPackageManager());
        ArrayList<AppInfo> apps = iconsDatabase.getApps();
        appState.getAppsStore().setApps(apps);
        // searchViewLayout has to be set before loadApps runs, and that includes any handled
        // broadcast.
        searchViewLayout.getAppsStore().setApps(apps);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before close keeps a late broadcast from writing to a closed database.
        unregisterReceiver(changeReceiver);
        iconsDatabase.close();
        super.onDestroy();
    }
}
