/*
 * Runnable that calls SettingsView.loadBannerAd for its view, so the load can be queued as a task.
 */
package app.settings;

import com.dornerio.launcher.views.SettingsView;

public class SettingsRefreshTask implements Runnable {
    public final SettingsView view;

    public SettingsRefreshTask(SettingsView view) {
        this.view = view;
    }

    @Override
    public void run() {
        SettingsView.loadBannerAd(view);
    }
}
