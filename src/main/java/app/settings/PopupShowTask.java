package app.settings;

import android.view.Gravity;

import com.dornerio.launcher.views.SettingsView;

/**
 * Shows the stop-ads popup over the settings list once it is laid out.
 */
public class PopupShowTask implements Runnable {
    public final SettingsView view;

    public PopupShowTask(SettingsView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.stopAdsPopup.showAtLocation(view.rl, Gravity.CENTER, 0, 0);
    }
}
