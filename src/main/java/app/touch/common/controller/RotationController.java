/*
 * Flips the system auto-rotate setting by writing ACCELEROMETER_ROTATION. On Android M and later
 * it first checks that the app may write system settings.
 */
package app.touch.common.controller;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

public class RotationController {
    public Context context;

    public RotationController(Context context) {
        this.context = context;
    }

    /**
     * Sets auto-rotation to the opposite of state; without the write-settings grant opens it and returns false.
     */
    public boolean toggle(int state) {
        // canWrite is only consulted from M onward; on older versions the write is attempted
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(context)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + context.getPackageName()));
            // NEW_TASK lets the settings screen start even when the context is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return false;
        }
        // A state of 0 writes 1, and any other value writes 0; the result is putInt's success
        // flag.
        return Settings.System.putInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, state == 0 ? 1 : 0);
    }
}
