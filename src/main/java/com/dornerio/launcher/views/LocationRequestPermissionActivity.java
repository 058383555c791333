/*
 * Asks the user for coarse and fine location access. A tap on the allow button requests both at
 * runtime. Only when the result for that request reports both as granted does it open
 * ApprovalBackgroundActivity and close itself; otherwise the screen stays open until the close
 * button finishes it.
 */
package com.dornerio.launcher.views;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import iphone.ios.launcher_ios_iphone_pro.R;

/**
 * The 'Allow Permission' activity to collect location permission from user
 *
 */
public class LocationRequestPermissionActivity extends AppCompatActivity implements View.OnClickListener
{
    /**
     * The button to ask runtime permission
     */
    public Button allowButton;

    /**
     * The button to close activity
     */
    public Button closeButton;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Set the layout for this activity
        setContentView(R.layout.location_permission_activity);

        allowButton = findViewById(R.id.allow_permission_location);
        closeButton = findViewById(R.id.close_permission);

        closeButton.setOnClickListener(this);
        allowButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view)
    {
        int clickedViewId = view.getId();

        if (clickedViewId == R.id.allow_permission_location)
        {
            // Runtime permission requests exist only from API 23. On older versions this tap does
            // nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
                // The request code must match the one checked in onRequestPermissionsResult, or
                // the result is ignored there.
                requestPermissions(new String[]{ Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION }, 667);
            }
        }
        else if (clickedViewId == R.id.close_permission)
        {
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Permission request result
        if (requestCode != 667)
        {
            return;
        }

        // The result arrays can be shorter than the request, for example empty when the request is
        // interrupted. This guard keeps the two index reads below in bounds.
        if (grantResults.length >= 2)
        {
            // Results follow the request order, coarse then fine, and both are required. If either
            // is denied, nothing happens and the user can tap allow again.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED)
            {
                // Location permission granted, now open the background approval screen
                Intent backgroundActivity = new Intent(getApplicationContext(), ApprovalBackgroundActivity.class);
                // The start uses the application context, not an activity, which is why it needs a
                // new-task flag.
                backgroundActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(backgroundActivity);
                finish();
            }
        }
    }
}
