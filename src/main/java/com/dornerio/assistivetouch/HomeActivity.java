/*
 * Shows a two-page onboarding pager with a dot indicator, unless the stored
 * "isAllPermissionAccess" flag is set or the device runs an Android version before M. In either of
 * those cases it opens SettingsActivity and finishes. HomePagerAdapter supplies the pages: an
 * intro page first, then a permissions page.
 */
package com.dornerio.assistivetouch;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dornerio.assistivetouch.easytouch.SettingsActivity;

import iphone.ios.launcher_ios_iphone_pro.R;

import me.relex.circleindicator.CircleIndicator;

public class HomeActivity extends AppCompatActivity {

    /**
     * Public and static, so other classes can read this pair of permissions without an instance of
     * this activity.
     */
    public static String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public ViewPager pager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_layout);
        SharedPreferences sharedPreferences = getSharedPreferences("MyPref", MODE_PRIVATE);
        boolean isAllPermissionAllowed = sharedPreferences.getBoolean("isAllPermissionAccess", false);
        // Runtime permissions only exist from M onward, so older devices skip onboarding. finish()
        // does not return, so the pager below is still set up before the activity closes.
        if (isAllPermissionAllowed || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Intent intent = new Intent(this, SettingsActivity.class);
            startActivity(intent);
            finish();
        }
        pager = findViewById(R.id.pager);
        pager.setAdapter(new HomePagerAdapter(getSupportFragmentManager()));
        CircleIndicator indicator = findViewById(R.id.indicator);
        indicator.setViewPager(pager);
    }

    public static class HomePagerAdapter extends FragmentPagerAdapter {
        public HomePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Fixed at two pages. getItem maps position 0 to IntroFragment and every other
            // position to PermissionFragment.
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            return position == 0 ? new IntroFragment() : new PermissionFragment();
        }
    }
}
