/*
 * Dialog button handler that broadcasts a force-reload action from the SettingsView's context and
 * then finishes that view's activity. The broadcast is sent before finish, while the activity is
 * still running.
 */
package app.settings;

import android.content.DialogInterface;
import android.content.Intent;

import com.dornerio.launcher.views.SettingsView;

public class ReloadLauncherClickListener implements DialogInterface.OnClickListener {
    public final SettingsView view;

    public ReloadLauncherClickListener(SettingsView view) {
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        view.context.sendBroadcast(new Intent("com.dornerio.launcher3.ACTION_FORCE_RELOAD_LAUNCHER"));
        view.activity.finish();
    }
}
