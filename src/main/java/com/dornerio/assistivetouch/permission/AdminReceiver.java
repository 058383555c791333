package com.dornerio.assistivetouch.permission;

import android.app.admin.DeviceAdminReceiver;

/** The device admin that lets the overlay lock the screen. */
public class AdminReceiver extends DeviceAdminReceiver {
}
