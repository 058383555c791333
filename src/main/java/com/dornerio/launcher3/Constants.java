/*
 * Holds the badge-support flag and a check of whether a given service class is among the running
 * services.
 */
package com.dornerio.launcher3;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

/**
 * Values and checks shared by the launcher's screens.
 */
public class Constants {
    /** Notification badges (dots) need Android 8.0. */
    public static final boolean notificationBadgesSupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;

    public static boolean isServiceRunning(Class<?> serviceClass, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service. A match on the fully qualified class
        // name returns true; no match returns false.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) return true;
        }
        return false;
    }
}
