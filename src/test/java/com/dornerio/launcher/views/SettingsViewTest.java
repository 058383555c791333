/*
 * Tests the settings list shown by SettingActivity. Each item is tapped and the intent it starts
 * is checked, along with the stop-ads popup that guards paid items, the help and reload dialogs,
 * and purchase handling with RSA signature checks. JUnit makes a new instance for every test, so
 * each test gets a fresh activity and SettingsView. The tap helper runs queued main-thread work
 * after each click and returns whatever activity was started.
 */
package com.dornerio.launcher.views;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import app.launcher.utils.ActionUtils;

import com.android.billingclient.api.Purchase;
import com.dornerio.assistivetouch.HomeActivity;
import com.dornerio.launcher.SettingActivity;
import com.dornerio.launcher.moreapps.ActivityAds;

import iphone.ios.launcher_ios_iphone_pro.R;

import java.io.IOException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsViewTest {
    private SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
    /**
     * The settings view is reached as the parent of the view with id rl.
     */
    private SettingsView view = (SettingsView) activity.findViewById(R.id.rl).getParent();

    /**
     * Clicks the view and drains the main looper so any posted start runs. It then returns the
     * next started intent, or null when the click started nothing.
     */
    private Intent tap(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void itemsOpenTheirScreens() {
        assertEquals(HomeActivity.class.getName(), tap(R.id.assistive_touch).getComponent().getClassName());
        assertEquals(ActivityAds.class.getName(), tap(R.id.download).getComponent().getClassName());
        // Rating opens a store page whose data ends with this package's id query.
        assertTrue(tap(R.id.rate).getDataString().endsWith("id=com.dornerio.launcher3"));
        assertEquals(Intent.ACTION_CHOOSER, tap(R.id.share).getAction());
        assertTrue(tap(R.id.music_app).getDataString().endsWith("id=com.example.companion.music"));
        assertTrue(tap(R.id.make_default_launcher).hasCategory(Intent.CATEGORY_HOME));
        // The subscription value is saved before the weather item is tapped, and with it stored
        // the item opens its screen directly.
        view.saveSubscribeValueToPref(true);
        assertEquals(WeatherSettingActivity.class.getName(), tap(R.id.config_weather).getComponent().getClassName());
    }

    @Test
    public void gatedItemWithoutSubscriptionShowsPopup_showAdOpensItsScreen() {
        // A default of true that comes back false means stop_ads is stored explicitly as false.
        assertFalse(activity.getSharedPreferences("stop_ads", 0).getBoolean("stop_ads", true));
        // With no subscription the gated item starts nothing and shows the popup instead, so tap
        // returns null.
        assertNull(tap(R.id.change_icon));
        assertTrue(view.stopAdsPopup.isShowing());
        view.stopAdsPopup.getContentView().findViewById(R.id.stopad).performClick();
        // Tapping stop ads alone does not change the stored flag.
        assertFalse(activity.getSharedPreferences("stop_ads", 0).getBoolean("stop_ads", true));
        // Choosing to watch an ad opens the icon change screen and closes the popup.
        view.stopAdsPopup.getContentView().findViewById(R.id.showad).performClick();
        assertEquals(IconChangeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(view.stopAdsPopup.isShowing());
    }

    @Test
    public void helpOkOpensHowToAndCloses() {
        tap(R.id.help);
        Dialog help = ShadowDialog.getLatestDialog();
        help.findViewById(R.id.bt_ok).performClick();
        // OK opens a URI whose data equals the how_to_use_link_id string.
        assertEquals(activity.getString(R.string.how_to_use_link_id), shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(help.isShowing());
    }

    @Test
    public void reloadOkBroadcastsAndFinishes() {
        tap(R.id.reload_launcher);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Drains the looper so the broadcast and the finish, both triggered by the positive
        // button, have run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.dornerio.launcher3.ACTION_FORCE_RELOAD_LAUNCHER",
                shadowOf(activity.getApplication()).getBroadcastIntents().get(0).getAction());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void purchaseCheckStaysInForce() throws Exception {
        // A purchase whose signature does not verify must leave stop_ads false.
        view.handlePurchases(Collections.singletonList(new Purchase("{\"productId\":\"stop_ads\"}", "c2ln")));
        assertFalse(activity.getSharedPreferences("stop_ads", 0).getBoolean("stop_ads", true));
        // A key string that cannot be read as a public key makes verifyPurchase throw IOException
        // rather than return false.
        assertThrows(IOException.class, () -> ActionUtils.verifyPurchase("YOUR_BASE64_ENCODED_PUBLIC_KEY", "x", "c2ln"));
        // Signs "data" with a freshly made RSA key pair using SHA1withRSA. The public key is
        // passed in its encoded form as base64, so valid data verifies and any other data does
        // not.
        KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(keys.getPrivate());
        signer.update("data".getBytes());
        String sig = Base64.getEncoder().encodeToString(signer.sign());
        String key = Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());
        assertTrue(ActionUtils.verifyPurchase(key, "data", sig));
        assertFalse(ActionUtils.verifyPurchase(key, "other", sig));
    }
}
