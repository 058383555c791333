/*
 * Holds the platform WifiManager, taken from the application context rather than from the context
 * that was passed in.
 */
package app.touch.common.controller;

import android.content.Context;
import android.net.wifi.WifiManager;

public class WifiController {
    public WifiManager wifiManager;

    public WifiController(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }
}
