/*
 * Implements c_2 with an empty a(); the SettingsView passed to the constructor is not stored.
 */
package app.settings;

import com.dornerio.launcher.views.SettingsView;

public class SettingsAdListener implements c.e.b.b.a.x.c_2 {

    public SettingsAdListener(SettingsView view) {
    }

    @Override
    public void a(c.e.b.b.a.x.b_2 status) {}
}
