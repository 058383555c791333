/*
 * Tests the launcher home pages: a pager whose pages are RecyclerView grids of apps in label
 * order. Twelve test apps are installed before each test. start builds a new IOSLauncher and
 * returns its workspace, and current finds the page on screen by matching its left edge to the
 * pager's scroll offset. The grid size and icon size are read from preferences when the launcher
 * starts. The page swipe animation follows the switch on the animations screen, which reaches the
 * launcher by a broadcast when that screen is paused.
 */
package com.dornerio.launcher3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.launcher.views.AnimationsActivity;
import com.dornerio.launcher.views.LabelChangeActivity;
import com.dornerio.launcher3.ioslauncher.IOSLauncher;
import com.dornerio.launcher3.ioslauncher.IOSLauncherTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import iphone.ios.launcher_ios_iphone_pro.R;

@RunWith(RobolectricTestRunner.class)
public class WorkspaceTest {
    Application app = RuntimeEnvironment.getApplication();
    SharedPreferences prefs = app.getSharedPreferences("com.dornerio.launcher3.prefs", 0);
    IOSLauncher launcher;

    /** Twelve apps, "App A" to "App L", and this app's own "Launcher": 13 in label order. */
    @Before
    public void installApps() {
        for (char c = 'A'; c <= 'L'; c++) IOSLauncherTest.install("App " + c);
    }

    Workspace start() {
        // Kept in a field so tests can read the window flags and the intents the launcher started.
        launcher = Robolectric.buildActivity(IOSLauncher.class).setup().get();
        return launcher.findViewById(R.id.workspace);
    }

    /** The page that shows on the screen. */
    static RecyclerView current(Workspace workspace) {
        for (int i = 0; i < workspace.getChildCount(); i++) {
            View page = workspace.getChildAt(i);
            // Pages sit side by side, each one page width apart. For example, the second page has
            // left equal to the width, and it is on screen when scrollX equals the width.
            if (page.getLeft() == workspace.getScrollX()) return (RecyclerView) page;
        }
        throw new AssertionError("no page shows");
    }

    static String label(RecyclerView page, int i) {
        // Reads the label of the i-th laid-out cell of a page.
        return ((TextView) page.getChildAt(i).findViewById(R.id.search_app_label)).getText().toString();
    }

    @Test
    public void homeShowsAppsOnWallpaperTapStartsAndRenameShows() {
        Workspace workspace = start();
        // The window must show the system wallpaper behind the launcher.
        assertTrue((launcher.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER) != 0);
        RecyclerView page = current(workspace);
        // With no grid_count stored, all 13 apps fit on one page.
        assertEquals(1, workspace.getAdapter().getCount());
        assertEquals(13, page.getAdapter().getItemCount());
        assertEquals("App A", label(page, 0));
        assertEquals("App B", label(page, 1));
        page.getChildAt(1).performClick();
        // The click starts the component that install built from "App B".
        assertEquals(new ComponentName("test.appb", "test.Main"), shadowOf(app).getNextStartedActivity().getComponent());

        LabelChangeActivity labels = Robolectric.buildActivity(LabelChangeActivity.class).setup().get();
        // Gives the label screen time to load its list. The measure and layout calls give the list
        // a size so it creates its rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        RecyclerView list = labels.findViewById(R.id.list_apps);
        list.measure(1000, 1000);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(0).findViewById(R.id.container).performClick(); // App A
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ed_label)).setText("Zed");
        dialog.findViewById(R.id.bt_ok).performClick();
        // The rename reaches the workspace once queued work runs. The pages are sorted again, so
        // "Zed" moves to the end, index 12, and App B becomes first.
        shadowOf(Looper.getMainLooper()).idle();
        page = current(workspace);
        assertEquals("App B", label(page, 0));
        assertEquals("Zed", label(page, 12));
    }

    @Test
    public void gridCountAndIconSizeShapeThePages() {
        // A grid of 9 with 13 apps gives two pages: 9 apps on the first and 4 on the second. Three
        // columns make the 3 × 3 grid, and icon_size is in dp.
        prefs.edit().putInt("grid_count", 9).putInt("icon_size", 72).commit();
        Workspace workspace = start();
        RecyclerView page = current(workspace);
        assertEquals(2, workspace.getAdapter().getCount());
        assertEquals(9, page.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) page.getLayoutManager()).getSpanCount());
        // For example, at density 2.0, 72 dp gives an icon 144 px wide.
        int px = Math.round(72 * app.getResources().getDisplayMetrics().density);
        assertEquals(px, page.getChildAt(0).findViewById(R.id.search_app_icon).getWidth());

        // A grid of 20 fits all 13 apps on one page, with four columns.
        prefs.edit().putInt("grid_count", 20).commit();
        page = current(start());
        assertEquals(13, page.getAdapter().getItemCount());
        assertEquals(4, ((GridLayoutManager) page.getLayoutManager()).getSpanCount());
    }

    @Test
    public void swipeShowsNextPage() {
        prefs.edit().putInt("grid_count", 9).commit();
        Workspace workspace = start();
        // A fast swipe from 90% to 10% of the width at mid-height: a down event, two moves over
        // 200 ms, and an up event.
        long t = SystemClock.uptimeMillis();
        float y = workspace.getHeight() / 2f, from = workspace.getWidth() * 0.9f, to = workspace.getWidth() * 0.1f;
        workspace.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        workspace.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, (from + to) / 2, y, 0));
        workspace.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_MOVE, to, y, 0));
        workspace.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, to, y, 0));
        // Two seconds let the page settle. computeScroll then moves scrollX to its final value, so
        // current finds the new page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, workspace.getCurrentItem());
        workspace.computeScroll();
        RecyclerView page = current(workspace);
        assertEquals(4, page.getAdapter().getItemCount());
        // The second page holds the 4 apps left after A to I: J, K, L and the launcher itself, so
        // App J comes first.
        assertEquals("App J", label(page, 0));
    }

    /** Drags slowly a little towards the next page, gives that page's scale and lets go. */
    static float nextPageScaleOnDrag(Workspace workspace) {
        // The short idle lets the drag start before it moves.
        workspace.beginFakeDrag();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A 50 px drag to the left pulls the next page in without reaching the point where the
        // pager would switch pages.
        workspace.fakeDragBy(-50);
        float scale = 0;
        for (int i = 0; i < workspace.getChildCount(); i++) {
            View page = workspace.getChildAt(i);
            // The next page's left edge is at one page width. Its scale is read mid-drag, while
            // any page transformer is acting.
            if (page.getLeft() == workspace.getWidth()) scale = page.getScaleX();
        }
        workspace.endFakeDrag();
        // Letting go snaps back to page 0; the assertion checks the drag did not change pages.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, workspace.getCurrentItem());
        return scale;
    }

    @Test
    public void animationSwitchTurnsPageTransformerOnAndOff() {
        // With the animation on from the start, the next page is scaled during a drag.
        prefs.edit().putInt("grid_count", 9).putBoolean("change_app_animation", true).commit();
        Workspace workspace = start();
        assertNotEquals(1f, nextPageScaleOnDrag(workspace), 0.001f);

        ActivityController<AnimationsActivity> animations = Robolectric.buildActivity(AnimationsActivity.class).setup();
        // Flipping the switch and pausing the screen sends the broadcast; idling delivers it.
        // After that the drag leaves the next page at scale 1.
        animations.get().swipeSwitch.toggle(false);
        animations.pause();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1f, nextPageScaleOnDrag(workspace), 0.001f);

        // Resume then pause again so a second broadcast turns the scaling back on.
        animations.resume();
        animations.get().swipeSwitch.toggle(false);
        animations.pause();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals(1f, nextPageScaleOnDrag(workspace), 0.001f);
    }
}
