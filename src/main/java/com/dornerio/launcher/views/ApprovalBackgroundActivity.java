/*
 * Screen with one switch that stores location_start_service in the launcher's shared preferences.
 * The switch starts from the value ActionUtils.isLocationServiceEnabled reads from those
 * preferences, and closing broadcasts a forced launcher reload before finishing.
 */
package com.dornerio.launcher.views;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import app.launcher.utils.ActionUtils;

import com.suke.widget.SwitchButton;

import iphone.ios.launcher_ios_iphone_pro.R;

public class ApprovalBackgroundActivity extends AppCompatActivity implements View.OnClickListener, SwitchButton.OnCheckedChangeListener {
	public SwitchButton serviceSwitch;
	public Button closeButton;
	public SharedPreferences prefs;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefs = this.getSharedPreferences("com.dornerio.launcher3.prefs", MODE_PRIVATE);
		setContentView(R.layout.approval_location_permission_activity);
		
		serviceSwitch = findViewById(R.id.switch_service);
		closeButton = findViewById(R.id.close_permission);
		closeButton.setOnClickListener(this);
		boolean value = ActionUtils.isLocationServiceEnabled(this.prefs);
		// The listener is attached before the initial setChecked, so if that call reports a change
		// it writes the same value straight back.
		serviceSwitch.setOnCheckedChangeListener(this);
		serviceSwitch.setChecked(value);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.close_permission:
				// The reload is broadcast whether or not the switch was changed.
				sendBroadcast(new Intent("com.dornerio.launcher3.ACTION_FORCE_RELOAD_LAUNCHER"));
				finish();
				break;
		}
	}

	@Override
	public void onCheckedChanged(SwitchButton view, boolean isChecked) {
		// Checks the id, so only this switch writes the location_start_service key.
		if (view.getId() == R.id.switch_service) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("location_start_service", isChecked);
			editor.apply();
		}
	}
}
