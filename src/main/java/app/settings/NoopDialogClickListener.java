/*
 * Dialog button handler whose only action is to cancel the dialog. The SettingsView passed to the
 * constructor is not stored.
 */
package app.settings;

import android.content.DialogInterface;

import com.dornerio.launcher.views.SettingsView;

public class NoopDialogClickListener implements DialogInterface.OnClickListener {

    public NoopDialogClickListener(SettingsView view) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
