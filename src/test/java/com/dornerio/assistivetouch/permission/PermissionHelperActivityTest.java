/*
 * Verifies that the permission helper screen shows the message passed in its intent and, for type
 * 2, answers the allow button by asking for device-admin activation.
 */
package com.dornerio.assistivetouch.permission;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import iphone.ios.launcher_ios_iphone_pro.R;

@RunWith(RobolectricTestRunner.class)
public class PermissionHelperActivityTest {
    @Test
    public void showsMessageAndAsksForDeviceAdmin() {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), PermissionHelperActivity.class)
                .putExtra("type", 2).putExtra("message", "Lock needs admin");
        PermissionHelperActivity a = Robolectric.buildActivity(PermissionHelperActivity.class, in).setup().get();
        assertEquals("Lock needs admin", ((TextView) a.findViewById(R.id.permission_message)).getText().toString());
        a.findViewById(R.id.permission_allow).performClick();
        Intent ask = shadowOf(a).getNextStartedActivity();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, ask.getAction());
        // The request must name this app's AdminReceiver as the admin component, compared as a
        // ComponentName.
        assertEquals(new ComponentName(a, AdminReceiver.class),
                ask.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));
    }
}
