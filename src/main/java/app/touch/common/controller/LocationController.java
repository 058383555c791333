/*
 * Wraps a Context and obtains the platform LocationManager from it once, at construction, for
 * other code to use through public fields.
 */
package app.touch.common.controller;

import android.content.Context;
import android.location.LocationManager;

public class LocationController {
    public Context context;
    public LocationManager locationManager;

    public LocationController(Context context) {
        this.context = context;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }
}
