/*
 * SettingsAdLoader.b attaches this listener to the object it stored in view.rewardedAd. The
 * listener reaches the SettingsView only through that loader's view field. Its a() uses the same
 * stopAction-to-screen table as SettingsAdLoader.a, so the table lives in two places.
 */
package app.settings;

import android.content.Intent;

import com.dornerio.launcher.views.AnimationsActivity;
import com.dornerio.launcher.views.IconChangeActivity;
import com.dornerio.launcher.views.LabelChangeActivity;
import com.dornerio.launcher.views.LayoutSettingActivity;
import com.dornerio.launcher.views.WeatherSettingActivity;
import com.dornerio.launcher.wallpaper.WallpaperActivity;
import com.dornerio.launcher3.widget.EditWidgetHomeActivity;

/**
 * When a() is called, opens the screen chosen by view.stopAction. b() only clears the stored
 * ad.
 */
public class SettingsNavigationAdListener extends c.e.b.b.a.l {
    /**
     * Only the loader's view field is read, and every access goes through owner.view at call time.
     */
    public final SettingsAdLoader owner;

    public SettingsNavigationAdListener(SettingsAdLoader owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void a() {
        // Open the settings screen that was waiting on the ad
        if (owner.view.stopAction == 1) {
            // Code 2 opens the system notification-listener settings by action string; codes 1 and
            // 3 to 8 start activity classes by explicit intent. Unlike SettingsAdLoader.a, this
            // method leaves rewardedAd set when it navigates.
            owner.view.context.startActivity(new Intent(owner.view.context, LayoutSettingActivity.class));
        }

        if (owner.view.stopAction == 2) {
            owner.view.context.startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
        }
        if (owner.view.stopAction == 3) {
            owner.view.context.startActivity(new Intent(owner.view.context, EditWidgetHomeActivity.class));
        }
        if (owner.view.stopAction == 4) {
            owner.view.context.startActivity(new Intent(owner.view.context, WeatherSettingActivity.class));
        }
        if (owner.view.stopAction == 5) {
            owner.view.context.startActivity(new Intent(owner.view.context, AnimationsActivity.class));
        }
        if (owner.view.stopAction == 6) {
            owner.view.context.startActivity(new Intent(owner.view.context, WallpaperActivity.class));
        }
        if (owner.view.stopAction == 7) {
            owner.view.context.startActivity(new Intent(owner.view.context, LabelChangeActivity.class));
        }
        if (owner.view.stopAction == 8) {
            owner.view.context.startActivity(new Intent(owner.view.context, IconChangeActivity.class));
        }
    }

    /**
     * Navigation is left to a(); after this method runs, view.rewardedAd is null.
     */
    @Override
    public void b() {
        // Drops the ad reference. stopAction is left unchanged.
        owner.view.rewardedAd = null;
    }
}
