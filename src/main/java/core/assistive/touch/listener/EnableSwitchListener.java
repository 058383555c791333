/*
 * Saves the switch state in the activity and in its preferences. It then starts the touch service
 * through the activity or sends TouchService a stop action.
 */
package core.assistive.touch.listener;

import android.content.Intent;

import com.dornerio.assistivetouch.easytouch.SettingsActivity;
import com.dornerio.assistivetouch.service.TouchService;
import com.suke.widget.SwitchButton;

/** Stores the enable flag and starts or stops TouchService. */
public class EnableSwitchListener implements SwitchButton.OnCheckedChangeListener {
    public SettingsActivity activity;

    public EnableSwitchListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        activity.enabled = isChecked;
        // commit writes synchronously, so the flag is stored before the service is started or
        // stopped.
        activity.prefs.edit().putBoolean("touch_enable", isChecked).commit();
        if (isChecked) {
            activity.startTouchServiceIfEnabled();
        } else {
            Intent intent = new Intent(activity, TouchService.class);
            intent.setAction("com.truiton.foregroundservice.action.stopforeground");
            activity.startService(intent);
        }
    }
}
