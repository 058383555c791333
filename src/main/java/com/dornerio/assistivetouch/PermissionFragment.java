/*
 * The allow button requests HomeActivity's permissions with request code 1. When the result shows
 * every permission granted, it commits a flag to the MyPref preferences, starts SettingsActivity
 * and finishes the hosting activity.
 */
package com.dornerio.assistivetouch;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.dornerio.assistivetouch.easytouch.SettingsActivity;

import iphone.ios.launcher_ios_iphone_pro.R;

/** The intro's last page: asks for HomeActivity.permissions, then opens SettingsActivity. */
public class PermissionFragment extends Fragment implements View.OnClickListener {
    public PermissionFragment() {
        super(R.layout.intro_page_permission);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.intro_allow).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The answer arrives in onRequestPermissionsResult below.
        requestPermissions(HomeActivity.permissions, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Starts false for an empty result, which the platform delivers when the request is
        // interrupted, so a cancelled request does not count as granted.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            // A single denial makes granted false for good.
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            // commit writes synchronously, so the flag is stored before the activity finishes.
            requireActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit()
                    .putBoolean("isAllPermissionAccess", true).commit();
            startActivity(new Intent(getActivity(), SettingsActivity.class));
            requireActivity().finish();
        }
    }
}
