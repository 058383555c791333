/*
 * Displays the message extra of the launching intent. When allow is tapped, it opens the system
 * screen to activate AdminReceiver as device admin, passes the same message as the explanation,
 * then closes itself.
 */
package com.dornerio.assistivetouch.permission;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import iphone.ios.launcher_ios_iphone_pro.R;

/** Shows why a permission is needed and asks for device admin. */
public class PermissionHelperActivity extends AppCompatActivity implements View.OnClickListener {
    public String message;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_helper);
        // Null when the extra is absent; setText then shows an empty text.
        message = getIntent().getStringExtra("message");
        ((TextView) findViewById(R.id.permission_message)).setText(message);
        findViewById(R.id.permission_allow).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
        intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, new ComponentName(this, AdminReceiver.class));
        // The same text shown on this screen appears on the system's admin confirmation.
        intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, message);
        startActivity(intent);
        // Finishes at once, so the outcome of the admin request does not come back here.
        finish();
    }
}
