/*
 * Settings screen with one switch for the swipe animation, stored as change_app_animation in the
 * launcher's shared preferences file. Each toggle is written at once with apply, and every pause
 * broadcasts the switch's current state in CONFIG_SWIPE_ANIMATION.
 */
package com.dornerio.launcher.views;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.suke.widget.SwitchButton;

import iphone.ios.launcher_ios_iphone_pro.R;

public class AnimationsActivity extends AppCompatActivity implements View.OnClickListener {
  public TextView backButton;
  public SwitchButton swipeSwitch;
  public SharedPreferences prefs;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_animations);
    prefs = this.getSharedPreferences("com.dornerio.launcher3.prefs", MODE_PRIVATE);
    swipeSwitch = findViewById(R.id.swipe_animation);
    backButton = findViewById(R.id.action_back);
    backButton.setOnClickListener(this);
    // The switch defaults to off when the key has never been written.
    swipeSwitch.setChecked(prefs.getBoolean("change_app_animation", false));
    swipeSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("change_app_animation", isChecked);
        editor.apply();
      }
    });
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.action_back)
      finish();
  }

  @Override
  public void onPause() {
    // Sent on every pause, even when the value did not change; the extra is read from the switch,
    // not from preferences.
    Intent intent = new Intent("com.dornerio.launcher3.ACTION_SWIPE_PAGE_IN_WORKSPACE");
    intent.putExtra("CONFIG_SWIPE_ANIMATION", swipeSwitch.isChecked());
    this.sendBroadcast(intent);
    super.onPause();
  }
}
