package com.dornerio.launcher.moreapps;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import iphone.ios.launcher_ios_iphone_pro.R;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ActivityAdsTest {
    StubServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server pick a free port; its base URL is read in open.
        server = StubServer.start(new File("stubs/www"), 0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    ActivityAds open(String path) throws InterruptedException {
        ActivityController<ActivityAds> c = Robolectric.buildActivity(ActivityAds.class);
        // Sets the feed URL on the activity before setup, so the request made during setup goes to
        // the stub server.
        c.get().adsJsonUrl = server.base + path;
        ActivityAds a = c.setup().get();
        // Polls up to 200 times, idling the main looper and sleeping 25 ms each time, about 5
        // seconds in all, because Volley answers from another thread and posts its result to the
        // main thread.
        for (int i = 0; i < 200 && a.loadingDialog.isShowing(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(!a.loadingDialog.isShowing());
        return a;
    }

    @Test
    public void listsFeedAppsAndTapOpensMarket() throws Exception {
        ActivityAds a = open("/apps/ad_apps.json");
        assertEquals(2, a.adsList.getCount());
        View row = a.adsList.getAdapter().getView(1, null, a.adsList);
        assertEquals("Sample Clock", ((TextView) row.findViewById(R.id.ads_name)).getText().toString());
        a.adsList.performItemClick(row, 1, 1);
        // Row 1 is Sample Clock, and tapping it starts a market details URI for com.example.clock.
        assertEquals(Uri.parse("market://details?id=com.example.clock"), shadowOf(a).getNextStartedActivity().getData());
        a.findViewById(R.id.backAction).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void feedFailureClosesDialogWithMessage() throws Exception {
        ActivityAds a = open("/missing.json");
        // The missing path makes the request fail, so the error listener's toast appears and no
        // rows are added.
        assertEquals("Could not load the apps", ShadowToast.getTextOfLatestToast());
        assertEquals(0, a.adsList.getCount());
    }
}
