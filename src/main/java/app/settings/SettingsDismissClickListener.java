/*
 * Cancels the view's helpDialog, read from the field at click time rather than captured when the
 * listener is built.
 */
package app.settings;

import android.view.View;

import com.dornerio.launcher.views.SettingsView;

public class SettingsDismissClickListener implements View.OnClickListener {
    public final SettingsView view;

    public SettingsDismissClickListener(SettingsView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.helpDialog.cancel();
    }
}
