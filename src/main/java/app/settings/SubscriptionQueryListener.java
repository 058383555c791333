package app.settings;

import com.dornerio.launcher.views.SettingsView;

import java.util.List;

/**
 * Answer of the stop-ads subscription query: starts the purchase flow for the subscription found.
 */
public class SubscriptionQueryListener implements c.b.a.a.t {
    public final SettingsView view;

    public SubscriptionQueryListener(SettingsView view) {
        this.view = view;
    }

    @Override
    public void a(c.b.a.a.g_2 billingResult, List<c.b.a.a.s> details) {
        if (billingResult.a == 0 && details != null && !details.isEmpty()) {
            view.billingClient.e(view.activity, details.get(0));
        }
    }
}
