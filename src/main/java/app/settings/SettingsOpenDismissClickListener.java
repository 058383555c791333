/*
 * Opens the how-to-use link through SettingsView's static helper, then cancels the view's
 * helpDialog, in that order.
 */
package app.settings;

import android.view.View;

import com.dornerio.launcher.views.SettingsView;

public class SettingsOpenDismissClickListener implements View.OnClickListener {
    public final SettingsView view;

    public SettingsOpenDismissClickListener(SettingsView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        SettingsView.openHowToUseLink(view);
        view.helpDialog.cancel();
    }
}
