/*
 * Measures available RAM through ActivityManager and, in a background task, asks the system to
 * kill the background processes of every installed package except this app's own, then toasts how
 * much memory became available. BoostTask is a non-static inner class, so it must be created from
 * a MemoryBooster instance and reads that instance's context and activityManager.
 */
package app.touch.common.controller;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.AsyncTask;
import android.widget.Toast;

import iphone.ios.launcher_ios_iphone_pro.R;

public class MemoryBooster {
    public Context context;
    public ActivityManager activityManager;

    public MemoryBooster(Context context) {
        this.context = context;
        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    /**
     * Returns available memory in bytes, as MemoryInfo.availMem reports it at the time of the
     * call.
     */
    public long availableMemory() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(info);
        return info.availMem;
    }

    /**
     * Kills the background processes of the other installed apps and reports the memory freed.
     */
    public class BoostTask extends AsyncTask<Void, Void, Long> {
        @Override
        public Long doInBackground(Void... params) {
            long before = availableMemory();
            for (ApplicationInfo info : context.getPackageManager().getInstalledApplications(0)) {
                // Skips this app's own package, so its processes keep running.
                if (!info.packageName.equals(context.getPackageName())) {
                    activityManager.killBackgroundProcesses(info.packageName);
                }
            }
            // Clamped at zero because memory can fall between the two readings, e.g. 800 MB before
            // and 790 MB after reports 0, not a negative amount.
            return Math.max(0, availableMemory() - before);
        }

        @Override
        public void onPostExecute(Long freed) {
            // Integer division turns bytes into whole megabytes, e.g. 5,500,000 bytes shows as 5.
            Toast.makeText(context, context.getString(R.string.boost_freed, freed / (1024 * 1024)), Toast.LENGTH_SHORT).show();
        }
    }
}
