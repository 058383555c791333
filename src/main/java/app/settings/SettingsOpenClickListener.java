package app.settings;

import android.view.View;

import com.dornerio.launcher.views.SettingsView;

/**
 * Opens the how-to-use guide; that also closes the help dialog.
 */
public class SettingsOpenClickListener implements View.OnClickListener {
    public final SettingsView view;

    public SettingsOpenClickListener(SettingsView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        SettingsView.openHowToUseLink(view);
    }
}
