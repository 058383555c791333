/*
 * Checks under Robolectric that granting the intro's permission request opens the settings screen
 * and finishes the home screen, and that a fresh launch afterwards goes straight to settings.
 */
package com.dornerio.assistivetouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;

import com.dornerio.assistivetouch.easytouch.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import iphone.ios.launcher_ios_iphone_pro.R;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    @Test
    public void grantOpensSettingsAndIsRemembered() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Moves the pager to index 1 before the allow button is tapped.
        activity.pager.setCurrentItem(1);
        activity.findViewById(R.id.intro_allow).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Replies to the captured request with its own code and permission names, marking both
        // results as granted.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // A second activity built from scratch must forward to settings at once, which shows that
        // the grant was stored beyond the first instance.
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
