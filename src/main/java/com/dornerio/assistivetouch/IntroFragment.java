/*
 * Shows the intro's welcome page, with its layout set through the Fragment layout constructor.
 */
package com.dornerio.assistivetouch;

import androidx.fragment.app.Fragment;

import iphone.ios.launcher_ios_iphone_pro.R;

/** The intro's first page. */
public class IntroFragment extends Fragment {
    public IntroFragment() {
        super(R.layout.intro_page_welcome);
    }
}
