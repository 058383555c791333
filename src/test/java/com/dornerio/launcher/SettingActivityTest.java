/*
 * Covers the launcher's splash and settings screens. The splash forwards to settings after one
 * second. The header shows an email account's name with a letter avatar, or User and U otherwise.
 * The navigation button finishes the screen, and teardown then leaves a home intent started.
 */
package com.dornerio.launcher;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import iphone.ios.launcher_ios_iphone_pro.R;
import modules.avatar.text.LetterDrawable;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void splashOpensSettingsAfterOneSecond() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // Nothing may start before the delay; idling one second of looper time must then start
        // settings and finish the splash.
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void headerShowsLastEmailAccount() {
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication()))
                .addAccount(new Account("bob@example.com", "com.google"));
        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        assertEquals("bob@example.com", ((TextView) activity.findViewById(R.id.user_name)).getText().toString());
        assertEquals("Gmail", ((TextView) activity.findViewById(R.id.type_email)).getText().toString());
        assertEquals("B", avatar(activity).text);
    }

    @Test
    public void noAccountShowsU_navigationLeavesAndGoesHome() {
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication()))
                .addAccount(new Account("not an email", "other"));
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity activity = controller.get();
        assertEquals("U", avatar(activity).text);
        assertEquals("User", ((TextView) activity.findViewById(R.id.user_name)).getText().toString());
        activity.findViewById(R.id.action_navigation).performClick();
        assertTrue(activity.isFinishing());
        // Runs the lifecycle through destroy before reading the next started activity, which must
        // be a MAIN intent in the HOME category.
        controller.pause().stop().destroy();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }

    private static LetterDrawable avatar(SettingActivity activity) {
        // Casts the avatar ImageView's drawable to LetterDrawable so tests can read its text.
        return (LetterDrawable) ((ImageView) activity.findViewById(R.id.avatar)).getDrawable();
    }
}
