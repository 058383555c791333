package app.launcher.ui.tasks;

import android.content.Context;
import android.widget.Toast;

import iphone.ios.launcher_ios_iphone_pro.R;

/**
 * Shows the toast that the apps could not be loaded.
 */
public class ErrorToastRunnable implements Runnable {
    public final Context context;

    public ErrorToastRunnable(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        Toast.makeText(context, R.string.error_load_apps, Toast.LENGTH_SHORT).show();
    }
}
