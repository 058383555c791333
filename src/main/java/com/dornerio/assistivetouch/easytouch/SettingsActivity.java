/*
 * Settings screen for the floating touch button. onCreate counts launches in the application's
 * preferences, mirrors the stored enable and feedback flags into two switches, sends TouchService
 * a start-foreground or stop-foreground action by the enable flag, and then checks the overlay
 * permission. Clicks open an icon dialog or a menu-color dialog, whose choice is saved on
 * MasterApplication and followed by a service start when enabled. Other rows launch
 * FloatCustomActivity (type 2 from custom_color, 1 from custom_size) or FloatMenuActivity. The
 * device-admin row drops this app's admin rights and opens the uninstall screen.
 */
package com.dornerio.assistivetouch.easytouch;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import core.assistive.touch.ActionUtils;
import core.assistive.touch.callback.SelectionCallback;
import core.assistive.touch.dialog.IconDialog;
import core.assistive.touch.dialog.MenuColorDialog;
import core.assistive.touch.listener.EnableSwitchListener;
import core.assistive.touch.listener.FeedbackSwitchListener;

import com.dornerio.assistivetouch.permission.AdminReceiver;
import com.dornerio.assistivetouch.service.TouchService;
import com.dornerio.assistivetouch.view.SettingItems;
import com.suke.widget.SwitchButton;

import iphone.ios.launcher_ios_iphone_pro.R;

public class SettingsActivity extends AppCompatActivity implements View.OnClickListener {

	public TextView backButton;
	public SettingItems chooseIconItem, customColorItem, customSizeItem, menuColorItem,
			menuColorChooseItem;
	public SwitchButton enableSwitch, feedbackSwitch;
	public LinearLayout deviceAdminLayout;
	public MasterApplication app;
	public SharedPreferences prefs;
	public boolean enabled;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.at_setting_layout);

		app = (MasterApplication) getApplicationContext();
		// Read, increment and write back: a first launch reads the default 0 and stores 1.
		app.launchCount = app.preferences.getInt("share_pre_launch", 0);
		app.launchCount++;
		app.editor.putInt("share_pre_launch", app.launchCount);
		app.editor.commit();

		prefs = getSharedPreferences("MyPref", MODE_PRIVATE);

		enableSwitch = findViewById(R.id.switchEnable);
		feedbackSwitch = findViewById(R.id.switch_feedback);
		deviceAdminLayout = findViewById(R.id.device_admin);

		// Read once here. The initial switch state and the start-or-stop choice below use this
		// snapshot, while startTouchServiceIfEnabled reads prefs again on each call.
		enabled = ActionUtils.isTouchEnabled(prefs);
		enableSwitch.setChecked(enabled);
		feedbackSwitch.setChecked(prefs.getBoolean("feekback_enable", false));
		// Listeners are attached after setChecked, so restoring the stored state does not fire
		// them.
		enableSwitch.setOnCheckedChangeListener(new EnableSwitchListener(this));
		feedbackSwitch.setOnCheckedChangeListener(new FeedbackSwitchListener(this));

		backButton = findViewById(R.id.action_back);
		backButton.setOnClickListener(this);

		chooseIconItem = findViewById(R.id.choose_icon);
		chooseIconItem.setOnClickListener(this);
		customColorItem = findViewById(R.id.custom_color);
		customColorItem.setOnClickListener(this);
		customSizeItem = findViewById(R.id.custom_size);
		customSizeItem.setOnClickListener(this);
		menuColorItem = findViewById(R.id.menu_color);
		menuColorItem.setOnClickListener(this);
		menuColorChooseItem = findViewById(R.id.menu_color_choose);
		menuColorChooseItem.setOnClickListener(this);
		deviceAdminLayout.setOnClickListener(this);

		if (enabled) {
			startTouchServiceIfEnabled();
		} else {
			// When touch is disabled, a running service is sent the stop-foreground action through
			// plain startService.
			Intent intent = new Intent(this, TouchService.class);
			intent.setAction("com.truiton.foregroundservice.action.stopforeground");
			startService(intent);
		}
		checkOverlayPermission();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.choose_icon:
				IconDialog dialog =
						new IconDialog(this,
								android.R.style.Theme_Holo_Dialog_NoActionBar);
				// The callback is set before show, so a selection made in the dialog always finds
				// it.
				dialog.callback = new SelectionCallback() {
					@Override
					public void onSelected(int position) {
						// position picks an entry from getIcons(); the chosen icon is stored
						// before the service is asked to start.
						app.setIcon(
								app.getIcons().get(
										position
								)
						);
						startTouchServiceIfEnabled();
					}
				};
				dialog.show();
				break;
			case R.id.custom_color:
				Intent intent =
						new Intent(SettingsActivity.this, FloatCustomActivity.class);
				// NEW_TASK is added to each of these launches, so the editors open in a new task
				// instead of on top of this screen.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("type", 2);
				startActivity(intent);
				break;
			case R.id.custom_size:
				intent = new Intent(SettingsActivity.this, FloatCustomActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("type", 1);
				startActivity(intent);
				break;
			case R.id.menu_color:
				intent =
						new Intent(SettingsActivity.this, FloatMenuActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				break;
			case R.id.menu_color_choose: {
				MenuColorDialog menuColorDialog = new MenuColorDialog(this,
						android.R.style.Theme_Holo_Dialog_NoActionBar);
				menuColorDialog.callback = new SelectionCallback() {
					@Override
					public void onSelected(int position) {
						// position indexes getMenuColors() directly; a position outside the array throws.
						app.setMenuColor(app.getMenuColors()[position]);
						startTouchServiceIfEnabled();
					}
				};
				menuColorDialog.show();
				break;
			}
			case R.id.action_back:
				finish();
				break;
			case R.id.device_admin: {
				DevicePolicyManager manager = (DevicePolicyManager) getSystemService(
						DEVICE_POLICY_SERVICE);
				ComponentName componentName =
						new ComponentName(this, AdminReceiver.class);
				// The platform will not uninstall an app while it is an active device admin, so
				// admin rights are removed before the uninstall screen opens.
				manager.removeActiveAdmin(componentName);
				Toast.makeText(this, "Device admin has been disabled",
						Toast.LENGTH_SHORT).show();
				Intent uninstallIntent = new Intent(Intent.ACTION_DELETE);
				uninstallIntent.setData(Uri.parse("package:" + getPackageName()));
				startActivity(uninstallIntent);
				break;
			}
			default:
				break;
		}
	}

	/*
	 * asks for the overlay permission when it is missing
	 */
	public void checkOverlayPermission() {
		// Before Android M, overlay permission is granted at install, so there is nothing to ask
		// for.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return;
		}

		if (!Settings.canDrawOverlays(this)) {
			Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
					Uri.parse("package:" + this.getPackageName()));
			// Request code 4 is the one onActivityResult matches to check again after the user
			// returns.
			this.startActivityForResult(intent, 4);
		} else {
			Log.d("assistive", "permission overlay");
		}
	}

	/**
	 * Called from onCreate and after each icon or menu-color selection. It does nothing while
	 * touch is disabled and uses startForegroundService from Android O onward.
	 */
	public void startTouchServiceIfEnabled() {
		if (ActionUtils.isTouchEnabled(prefs)) {
			Intent intent = new Intent(this, TouchService.class);
			intent.setAction("com.truiton.foregroundservice.action.startforeground");
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				startForegroundService(intent);
			} else {
				startService(intent);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each time the user comes back from the overlay settings without granting,
		// checkOverlayPermission opens them again.
		if (requestCode == 4) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				if (!Settings.canDrawOverlays(this)) {
					checkOverlayPermission();
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Ends the screen directly instead of going through the default back handling.
		finish();
	}
}
