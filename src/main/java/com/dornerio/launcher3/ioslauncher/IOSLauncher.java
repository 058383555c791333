package com.dornerio.launcher3.ioslauncher;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.WindowInsets;

import app.launcher.core.Launcher;

import com.dornerio.launcher.searchview.SearchViewLayout;

import iphone.ios.launcher_ios_iphone_pro.R;

/**
 * The HOME activity: a search field that opens the search overlay, above the Workspace's pages of
 * apps, with the system wallpaper behind them.
 */
public class IOSLauncher extends Launcher implements View.OnClickListener, View.OnApplyWindowInsetsListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launcher);
        searchViewLayout = findViewById(R.id.search_view);
        searchViewLayout.setOnApplyWindowInsetsListener(this);
        findViewById(R.id.home_search).setOnClickListener(this);
        loadApps();
    }

    /** Opens the search, undoing what the close animation left. */
    @Override
    public void onClick(View v) {
        searchViewLayout.setAlpha(1f);
        searchViewLayout.setTranslationY(0f);
        searchViewLayout.setVisibility(View.VISIBLE);
        searchViewLayout.isClosed = false;
        searchViewLayout.setIsOpenning(true);
        SearchViewLayout.updateControlsVisibility(searchViewLayout);
        searchViewLayout.getSearchAppEditTextLayout().requestFocus();
    }

    @Override
    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        searchViewLayout.setInsets(new Rect(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom()));
        return insets;
    }

    /** Back closes an open search; the home itself stays. */
    @Override
    public void onBackPressed() {
        if (!searchViewLayout.isClosed) searchViewLayout.closeSearch();
    }
}
