package com.dornerio.launcher3;

/**
 * Values and checks shared by the launcher's screens.
 */
public class Constants {
    /** Notification badges (dots) need Android 8.0. */
    public static final boolean notificationBadgesSupported = android.os.Build.VERSION.SDK_INT >= 26;

    public static final java.util.regex.Pattern PATTERN = android.util.Patterns.EMAIL_ADDRESS;

    public static boolean isServiceRunning(Class<?> serviceClass, android.content.Context context) {
        android.app.ActivityManager manager = (android.app.ActivityManager) context.getSystemService(android.content.Context.ACTIVITY_SERVICE);
        for (android.app.ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) return true;
        }
        return false;
    }
}
