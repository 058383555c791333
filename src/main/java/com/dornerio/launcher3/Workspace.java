/*
 * Splits the AppsStore's list into fixed-size pages, each a RecyclerView grid built by
 * PagesAdapter, and rebuilds every page when the store calls reloadApps. The constructor reads the
 * layout settings once and registers with the store. The swipe receiver is registered only between
 * attach and detach to the window.
 */
package com.dornerio.launcher3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.launcher.core.AppInfo;
import app.launcher.core.Launcher;
import app.launcher.core.apps.AppsStore;
import app.launcher.ui.search.SearchAppsAdapter;
import app.launcher.utils.ActionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen's pages: the apps of the launcher's AppsStore in the store's order, grid_count
 * cells a page (9 = 3 x 3, 16 = 4 x 4, 20 = 4 columns x 5 rows, 24 = 4 x 6), each icon icon_size dp
 * square. The layout settings are read when the launcher starts; change_app_animation too, and
 * then ACTION_SWIPE_PAGE_IN_WORKSPACE turns the page transformer on or off while it runs.
 */
public class Workspace extends ViewPager implements AppsStore.AppsStoreListener {
    public static final String ACTION_SWIPE_PAGE_IN_WORKSPACE = "com.dornerio.launcher3.ACTION_SWIPE_PAGE_IN_WORKSPACE";

    public final Launcher launcher;
    public final int columns, cells, iconSize;

    public final BroadcastReceiver swipeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra counts as false and turns the animation off.
            setSwipeAnimation(intent.getBooleanExtra("CONFIG_SWIPE_ANIMATION", false));
        }
    };

    /** The swipe animation: pages beside the current one shrink and fade (a zoom-out). */
    public static final PageTransformer ZOOM_OUT = new PageTransformer() {
        @Override
        public void transformPage(View page, float position) {
            // Scale drops by 0.2 and alpha by 0.7 per page of distance, floored at 0.8 and 0.3. At
            // position 0.5 a page is 0.9 scale and 0.65 opaque; at 1 and beyond it stays at 0.8
            // and 0.3.
            float scale = Math.max(0.8f, 1 - Math.abs(position) * 0.2f);
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setAlpha(Math.max(0.3f, 1 - Math.abs(position) * 0.7f));
        }
    };

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
        launcher = Launcher.getLauncher(context);
        SharedPreferences prefs = context.getSharedPreferences("com.dornerio.launcher3.prefs", Context.MODE_PRIVATE);
        cells = ActionUtils.getGridCount(prefs);
        // Only the 9-cell grid has 3 columns; every other count uses 4.
        columns = cells == 9 ? 3 : 4;
        // Index 1 of the icon sizes is in dp: at density 2.625, a 56 dp icon becomes 147 px.
        iconSize = Math.round(ActionUtils.getIconSizes(prefs)[1] * getResources().getDisplayMetrics().density);
        setSwipeAnimation(prefs.getBoolean("change_app_animation", false));
        setAdapter(new PagesAdapter());
        launcher.appState.getAppsStore().listeners.add(this);
    }

    public void setSwipeAnimation(boolean on) {
        // Removing the transformer leaves pages at their last scale and alpha, so the loop below
        // resets them to 1.
        setPageTransformer(false, on ? ZOOM_OUT : null);
        if (on) return;
        for (int i = 0; i < getChildCount(); i++) {
            View page = getChildAt(i);
            page.setScaleX(1);
            page.setScaleY(1);
            page.setAlpha(1);
        }
    }

    @Override
    public void reloadApps() {
        // Because getItemPosition returns POSITION_NONE, this destroys every page and recreates it
        // from the current list.
        getAdapter().notifyDataSetChanged();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the unregister in onDetachedFromWindow; unregistering a receiver that was
        // never registered throws IllegalArgumentException.
        getContext().registerReceiver(swipeReceiver, new IntentFilter(ACTION_SWIPE_PAGE_IN_WORKSPACE));
    }

    @Override
    protected void onDetachedFromWindow() {
        getContext().unregisterReceiver(swipeReceiver);
        super.onDetachedFromWindow();
    }

    /** Each page is a grid of the search's app cells; a tap starts the app. */
    public class PagesAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Rounds up and keeps at least one page: 25 apps at 16 cells give (25 + 15) / 16 = 2
            // pages, and no apps still give 1 empty page.
            return Math.max(1, (apps().size() + cells - 1) / cells);
        }

        private List<AppInfo> apps() {
            return launcher.appState.getAppsStore().getApps();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            List<AppInfo> apps = apps();
            // Both bounds are clamped to the list size. Page 1 of 25 apps at 16 cells takes
            // indexes 16 to 24, and a page past the end gets an empty list. The copy keeps the
            // page independent of later changes to the store's list, which would invalidate a
            // subList view.
            ArrayList<AppInfo> pageApps = new ArrayList<>(apps.subList(Math.min(apps.size(), position * cells),
                    Math.min(apps.size(), (position + 1) * cells)));
            RecyclerView page = new RecyclerView(getContext());
            page.setLayoutManager(new GridLayoutManager(getContext(), columns));
            page.setAdapter(new SearchAppsAdapter(launcher, pageApps) {
                @Override
                public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    ViewHolder holder = super.onCreateViewHolder(parent, viewType);
                    // Icons are resized to the workspace's icon size, and labels are made white
                    // with a black shadow.
                    holder.icon.getLayoutParams().width = iconSize;
                    holder.icon.getLayoutParams().height = iconSize;
                    holder.label.setTextColor(Color.WHITE);
                    holder.label.setShadowLayer(2, 0, 1, Color.BLACK);
                    return holder;
                }
            });
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /** Pages are rebuilt on every reload of the store. */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
