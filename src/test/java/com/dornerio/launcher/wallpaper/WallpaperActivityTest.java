package com.dornerio.launcher.wallpaper;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WallpaperActivityTest {
    StubServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; server.base then holds the address to use.
        server = StubServer.start(new File("stubs/www"), 0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    WallpaperActivity open(String path) {
        ActivityController<WallpaperActivity> c = Robolectric.buildActivity(WallpaperActivity.class);
        // This must be set before setup() because the feed is fetched while the activity is
        // created.
        c.get().wallpaperJsonUrl = server.base + path;
        WallpaperActivity a = c.setup().get();
        // itemsWithoutDefault stays null until loading ends. The failing-feed test also relies on
        // it being set after a failure.
        await(() -> a.itemsWithoutDefault != null);
        return a;
    }

    /**
     * Polls up to 200 times, draining the main looper and sleeping 25 ms each time, which is about
     * five seconds. After that the assertion fails the test if the condition still does not hold.
     */
    static void await(BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            try { Thread.sleep(25); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        assertTrue(done.getAsBoolean());
    }

    void tap(WallpaperActivity a, int position) {
        // The grid must already be laid out, or the view holder for this position is null.
        a.wallpaperGrid.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    int confirmAndReadPixel(WallpaperActivity a) {
        a.confirmButton.performClick();
        await(a::isFinishing);
        Bitmap set = shadowOf(WallpaperManager.getInstance(a)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(set, shadowOf(WallpaperManager.getInstance(a)).getBitmap(WallpaperManager.FLAG_LOCK));
        // The mask drops the alpha byte so that only the RGB value is compared.
        return set.getPixel(0, 0) & 0xffffff;
    }

    @Test
    public void gridShowsFeedAndConfirmSetsFeedWallpaper() {
        WallpaperActivity a = open("/wallpaper.json");
        shadowOf(getMainLooper()).idle();
        // Five grid items for the stub feed; entry 4 points to w3.png under the stub server.
        assertEquals(5, a.wallpaperGrid.getAdapter().getItemCount());
        assertEquals(server.base + "/wallpapers/w3.png", a.wallpaperItems.get(4).source);

        // Grid position 0 is the live wallpaper entry: it opens the system chooser aimed at this
        // app's wallpaper service.
        tap(a, 0);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        assertEquals(new ComponentName(a, MyWallpaperService.class),
                chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));

        tap(a, 4);
        // Grid position 4 shows preview page 3, one less than the position, since the preview
        // pager has no live wallpaper entry.
        assertEquals(3, a.previewPager.getCurrentItem());
        assertEquals(0xddbb22, confirmAndReadPixel(a));
    }

    @Test
    public void feedFailureShowsMessageAndBundledWallpaperStillSets() {
        // A feed path the server does not have produces the error toast, but bundled wallpapers
        // still fill the grid.
        WallpaperActivity a = open("/missing.json");
        assertEquals("Could not load the wallpapers", ShadowToast.getTextOfLatestToast());
        shadowOf(getMainLooper()).idle();
        tap(a, 1);
        assertEquals(0x3366cc, confirmAndReadPixel(a));
    }
}
