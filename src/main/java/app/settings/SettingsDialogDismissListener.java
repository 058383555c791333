/*
 * Calls the view's rateApp and then dismisses the given dialog. Unlike cancel, dismiss does not
 * trigger the dialog's cancel listener.
 */
package app.settings;

import android.app.Dialog;
import android.view.View;

import com.dornerio.launcher.views.SettingsView;

public class SettingsDialogDismissListener implements View.OnClickListener {
    public final SettingsView view;
    public final Dialog dialog;

    public SettingsDialogDismissListener(SettingsView view, Dialog dialog) {
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        view.rateApp();
        dialog.dismiss();
    }
}
