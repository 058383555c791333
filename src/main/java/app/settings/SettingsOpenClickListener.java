package app.settings;

import android.view.View;

import com.dornerio.launcher.views.SettingsView;

/**
 * Opens the how-to-use guide and leaves the help dialog open.
 */
public class SettingsOpenClickListener implements View.OnClickListener {
    public final SettingsView view;

    public SettingsOpenClickListener(SettingsView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        SettingsView.openHowToUse(view);
    }
}
