/*
 * Shows a splash title that fades in, then after one second opens the settings screen and closes
 * itself. onCreate starts the animation and posts a NavigateToSettings runnable to a handler
 * shared by all instances, and onDestroy withdraws that same runnable, so both calls must use the
 * one field.
 */
package com.dornerio.launcher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import iphone.ios.launcher_ios_iphone_pro.R;

public class SplashActivity extends AppCompatActivity {

    public TextView titleView;
    /**
     * Static, so every splash instance posts to the same handler; removal therefore relies on each
     * instance's own runnable reference.
     */
    public static Handler handler = new Handler();
    public Runnable navigateRunnable = new NavigateToSettings();

    public Animation fadeInAnimation;

    @Override
    public void onCreate(Bundle icicle) {

        // The navigation bar is hidden before the content view is set.
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        decorView.setSystemUiVisibility(uiOptions);

        super.onCreate(icicle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.splash_activity);

        this.titleView = findViewById(R.id.app_title);

        this.fadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);

        this.titleView.startAnimation(this.fadeInAnimation);

        // Delay in milliseconds: the settings screen opens 1000 ms after creation.
        handler.postDelayed(navigateRunnable, 1000);

    }

    /**
     * A splash left before its second is up opens nothing and is not kept by the static handler.
     */
    @Override
    public void onDestroy() {
        handler.removeCallbacks(navigateRunnable);
        super.onDestroy();
    }

    public class NavigateToSettings implements Runnable
    {
        @Override
        public void run() {
            Activity activity = SplashActivity.this;
            if (activity != null) {
                final Intent intent = new Intent(activity, SettingActivity.class);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                // Finishing removes the splash from the back stack, so back from settings does not
                // return here.
                activity.finish();
            }
        }
    }
}
