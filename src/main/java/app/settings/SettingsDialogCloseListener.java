package app.settings;

import android.app.Dialog;
import android.view.View;

import com.dornerio.launcher.views.SettingsView;

/**
 * Close icon of the rate dialog: closes it without rating.
 */
public class SettingsDialogCloseListener implements View.OnClickListener {
    public final Dialog dialog;

    public SettingsDialogCloseListener(SettingsView view, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
