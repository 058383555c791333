/*
 * Dialog button handler that first tries to launch the given intent as a fresh task. If that
 * launch throws, it falls back to sending a HOME intent while the FakeLauncher component is
 * temporarily enabled. The host's Activity serves as the Context on both paths.
 */
package app.settings;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.dornerio.launcher3.ioslauncher.FakeLauncher;

public class DefaultLauncherClickListener implements DialogInterface.OnClickListener {
    public final ActivityHolder host;
    public final Intent launchIntent;

    public DefaultLauncherClickListener(
            ActivityHolder host, Intent launchIntent) {
        super();
        this.host = host;
        this.launchIntent = launchIntent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // setFlags replaces any flags already on the intent. CLEAR_TASK only takes effect
            // together with NEW_TASK, and EXCLUDE_FROM_RECENTS keeps the new task out of the
            // recents list.
            this.launchIntent.setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            this.host.activity.startActivity(this.launchIntent);
        } catch (Exception ex) {
            // Any exception from the first launch lands here, and nothing on this fallback path is
            // caught.
            Context mContext = this.host.activity;
            final PackageManager packageManager = mContext.getPackageManager();
            /* Briefly enable FakeLauncher around the HOME intent. */
            ComponentName componentName = new ComponentName(mContext, FakeLauncher.class);
            packageManager.setComponentEnabledSetting(componentName,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
            Intent selector = new Intent(Intent.ACTION_MAIN);
            selector.addCategory(Intent.CATEGORY_HOME);
            mContext.startActivity(selector);
            // Disabling right after startActivity returns keeps the component enabled only around
            // that one call. DONT_KILL_APP keeps this process alive across both state changes.
            packageManager.setComponentEnabledSetting(componentName,
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        }
    }
}
