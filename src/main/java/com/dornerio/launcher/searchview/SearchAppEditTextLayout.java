/*
 * Edit text that registers itself with the launcher's app store as a listener while attached to a
 * window and unregisters on detach; its reloadApps callback does nothing.
 */
package com.dornerio.launcher.searchview;

import android.content.Context;
import android.util.AttributeSet;

import app.launcher.core.Launcher;
import app.launcher.core.apps.AppsStore;

import com.dornerio.launcher3.ExtendedEditText;

public class SearchAppEditTextLayout extends ExtendedEditText
        implements AppsStore.AppsStoreListener {

    public final Launcher launcher;

    public SearchAppEditTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // The context must resolve to a launcher through getLauncher, since the field is used on
        // every attach.
        launcher = Launcher.getLauncher(context);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        launcher.appState.getAppsStore().listeners.add(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removal on detach keeps the store's listener list from holding detached views.
        launcher.appState.getAppsStore().listeners.remove(this);
    }

    @Override
    public void reloadApps() {
    }

}
