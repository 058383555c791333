/*
 * Lets the user pick the floating menu's color on a screen backed by a blurred copy of the
 * wallpaper. Each color the seek bar reports is kept in selectedColor and tinted onto the corner
 * layout's background as a preview. Save passes selectedColor to the application, sends
 * TouchService the start-foreground action when touch is enabled in prefs, and then closes the
 * screen. Back closes it without saving.
 */
package com.dornerio.assistivetouch.easytouch;

import android.app.WallpaperManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import core.assistive.touch.ActionUtils;

import com.dornerio.assistivetouch.service.TouchService;
import com.rtugeek.android.colorseekbar.ColorSeekBar;

import iphone.ios.launcher_ios_iphone_pro.R;

public class FloatMenuActivity extends AppCompatActivity implements View.OnClickListener, ColorSeekBar.OnColorChangeListener {
	public TextView backButton;
	public AppCompatImageView saveButton;
	public ColorSeekBar colorPicker;
	public RelativeLayout cornerLayout;
	public ImageView background;
	/**
	 * Stays 0 until the seek bar reports a color, so saving before any change passes 0 to
	 * setMenuColor.
	 */
	public int selectedColor;
	public MasterApplication app;
	public SharedPreferences prefs;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_popup_menu);
		// "MyPref" is the same preferences file SettingsActivity reads to decide whether touch is
		// enabled.
		prefs = getSharedPreferences("MyPref", MODE_PRIVATE);
		app = (MasterApplication) getApplicationContext();
		background = findViewById(R.id.popup_menu_activity_background);
		cornerLayout = findViewById(R.id.popup_menu_corner_layout);
		colorPicker = findViewById(R.id.popup_menu_color_picker);
		saveButton = findViewById(R.id.floating_save_button);
		backButton = findViewById(R.id.action_back);
		saveButton.setOnClickListener(this);
		colorPicker.setOnColorChangeListener(this);
		backButton.setOnClickListener(this);
		// A Handler made with no looper uses this thread's, so the conversion and blur run on the
		// main thread 100 ms after onCreate posts them, not right away.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				WallpaperManager manager = WallpaperManager
						.getInstance(getApplicationContext());
				Bitmap bm = ActionUtils.drawableToBitmap(manager.getDrawable());
				bm = ActionUtils.blurBitmap(bm, 1, 10, 1);
				background.setImageBitmap(bm);
			}
		}, 100);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.floating_save_button:
				app.setMenuColor(selectedColor);
				if (ActionUtils.isTouchEnabled(prefs)) {
					Intent intent =
							new Intent(FloatMenuActivity.this, TouchService.class);
					intent.setAction("com.truiton.foregroundservice.action.startforeground");
					// From Android O the service must be started with startForegroundService;
					// older releases use startService.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
						startForegroundService(intent);
					} else {
						startService(intent);
					}
				}
				// saving also closes the screen
			case R.id.action_back:
				finish();
			// action_back also falls into default, whose break is the only exit from the switch.
			default:
				break;
		}
	}

	@Override
	public void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color) {
		selectedColor = color;
		ActionUtils.setDrawableColor(color, cornerLayout.getBackground());
	}
}
