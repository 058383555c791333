package com.dornerio.launcher3.ioslauncher;

import android.app.Activity;
import android.os.Bundle;

/**
 * A second HOME activity, enabled only to make the system show its default-home chooser.
 */
public class FakeLauncher extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
