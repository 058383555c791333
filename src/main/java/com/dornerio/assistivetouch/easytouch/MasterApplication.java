package com.dornerio.assistivetouch.easytouch;

import android.app.Application;

/**
 * The app's Application: the assistive touch's settings, database and action lists.
 */
public class MasterApplication extends Application {
}
