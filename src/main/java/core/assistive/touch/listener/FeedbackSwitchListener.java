package core.assistive.touch.listener;

import com.dornerio.assistivetouch.easytouch.SettingsActivity;
import com.suke.widget.SwitchButton;

/** Stores the vibration feedback flag and restarts the running overlay, which reads it on its start. */
public class FeedbackSwitchListener implements SwitchButton.OnCheckedChangeListener {
    public SettingsActivity activity;

    public FeedbackSwitchListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        activity.prefs.edit().putBoolean("feekback_enable", isChecked).commit();
        activity.startTouchServiceIfEnabled();
    }
}
