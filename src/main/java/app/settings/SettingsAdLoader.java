/*
 * Subclass of b_2 tied to one SettingsView. Its a() clears view.rewardedAd and opens the screen
 * chosen by view.stopAction at once. Its b() stores the received object as view.rewardedAd and
 * passes it a new AdCallbackStub with the view's context cast to an Activity. It then registers a
 * SettingsNavigationAdListener, whose own a() opens the same set of screens.
 */
package app.settings;

import android.app.Activity;
import android.content.Intent;

import com.dornerio.launcher.views.AnimationsActivity;
import com.dornerio.launcher.views.IconChangeActivity;
import com.dornerio.launcher.views.LabelChangeActivity;
import com.dornerio.launcher.views.LayoutSettingActivity;
import com.dornerio.launcher.views.SettingsView;
import com.dornerio.launcher.views.WeatherSettingActivity;
import com.dornerio.launcher.wallpaper.WallpaperActivity;
import com.dornerio.launcher3.widget.EditWidgetHomeActivity;

public class SettingsAdLoader extends c.e.b.b.a.d0.b_2 {
    public final SettingsView view;

    public SettingsAdLoader(SettingsView view) {
        super();
        this.view = view;
    }

    @Override
    public void a(c.e.b.b.a.m error) {
        // Cleared before any navigation, so the view holds no ad reference after this call.
        view.rewardedAd = null;

        // Open the settings screen that was waiting on the ad
        if (view.stopAction == 1) {
            // Codes 1 to 8 each map to one screen, and any other value, such as 0, opens nothing.
            // Code 2 opens the system notification-listener settings by action string instead of
            // an app class. SettingsNavigationAdListener.a repeats this table, so both must change
            // together.
            view.context.startActivity(new Intent(view.context, LayoutSettingActivity.class));
        }

        if (view.stopAction == 2) {
            view.context.startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
        }
        if (view.stopAction == 3) {
            view.context.startActivity(new Intent(view.context, EditWidgetHomeActivity.class));
        }
        if (view.stopAction == 4) {
            view.context.startActivity(new Intent(view.context, WeatherSettingActivity.class));
        }
        if (view.stopAction == 5) {
            view.context.startActivity(new Intent(view.context, AnimationsActivity.class));
        }
        if (view.stopAction == 6) {
            view.context.startActivity(new Intent(view.context, WallpaperActivity.class));
        }
        if (view.stopAction == 7) {
            view.context.startActivity(new Intent(view.context, LabelChangeActivity.class));
        }
        if (view.stopAction == 8) {
            view.context.startActivity(new Intent(view.context, IconChangeActivity.class));
        }
    }

    @Override
    public void b(Object advertisement) {
        c.e.b.b.a.d0.a_2 ad = (c.e.b.b.a.d0.a_2) advertisement;

        view.rewardedAd = ad;
        if (ad != null) {
            // view.context must be an Activity here, or the cast throws ClassCastException.
            ad.b((Activity)view.context, new AdCallbackStub(this));
        }

        view.rewardedAd.a(new SettingsNavigationAdListener(this));
    }
}
