/*
 * Toggles airplane mode when the app holds WRITE_SECURE_SETTINGS; otherwise it sends the user to
 * the airplane mode settings.
 */
package app.touch.common.controller;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

public class AirplaneController {
    public Context context;

    public AirplaneController(Context context) {
        this.context = context;
    }

    /**
     * Flips airplane mode where the app may write it; otherwise opens its settings and returns false.
     */
    public boolean toggle() {
        if (context.checkCallingOrSelfPermission(Manifest.permission.WRITE_SECURE_SETTINGS) != PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
            // Needed because the context need not be an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return false;
        }
        int on = Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0);
        // 1 - on flips the stored flag, so 0 becomes 1 and 1 becomes 0.
        Settings.Global.putInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1 - on);
        return true;
    }
}
