/*
 * Holds a context and its PackageManager, which the constructor fetches once.
 */
package app.touch.common.controller;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppLauncher {
    public Context context;
    public PackageManager packageManager;

    public AppLauncher(Context context) {
        this.context = context;
        packageManager = context.getPackageManager();
    }
}
