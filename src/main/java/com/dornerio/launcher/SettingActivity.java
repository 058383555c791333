/*
 * Sets up a settings screen that shows the device's email-like account name with a round letter
 * avatar, and on teardown sends the user to a home screen. onCreate wires the navigation button
 * and drawer to listeners, scans the accounts from AccountManager, and feeds the chosen name's
 * first character into a LetterDrawable that fills the avatar view. Any exception during the
 * account scan or avatar build is only logged, so the screen still opens with whatever was set
 * before the failure. onDestroy picks the target of that home navigation from the device
 * manufacturer string.
 */
package com.dornerio.launcher;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import modules.avatar.text.LetterDrawable;
import modules.avatar.text.palette.ColorPalette;
import modules.home.ui.NavigationClickListener;

import com.google.android.material.navigation.NavigationView;
import com.dornerio.assistivetouch.easytouch.MasterApplication;
import com.dornerio.launcher3.TextViewCustomFont;
import com.dornerio.launcher3.ioslauncher.IOSLauncher;

import iphone.ios.launcher_ios_iphone_pro.R;

import java.util.regex.Pattern;

public class SettingActivity extends Activity implements NavigationView.OnNavigationItemSelectedListener
{

    private static final String TAG = "SettingActivity";

    public TextViewCustomFont emailView;
    public TextViewCustomFont userNameView;
    public ImageView avatarView;
    public AppCompatImageView navigationButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        MasterApplication application = (MasterApplication) getApplicationContext();

        navigationButton = findViewById(R.id.action_navigation);
        // The listener is given this activity, so the button acts on this screen.
        navigationButton.setOnClickListener(new NavigationClickListener(this));

        NavigationView navigationView = findViewById(R.id.nav_view);
        // Drawer menu selections come back to onNavigationItemSelected below.
        navigationView.setNavigationItemSelectedListener(this);

        // Force left-to-right text direction
        navigationView.setTextDirection(View.TEXT_DIRECTION_LTR);

        this.avatarView = findViewById(R.id.avatar);
        this.userNameView = findViewById(R.id.user_name);
        this.emailView = findViewById(R.id.type_email);

        try
        {
            Pattern emailPattern = Patterns.EMAIL_ADDRESS;
            Account[] accounts = AccountManager.get(getApplicationContext()).getAccounts();

            // Fallback letter used when no account name matches the pattern, for example with an
            // empty account array.
            String firstLetter = "U";

            ColorPalette palette = ColorPalette.DEFAULT_PALETTE;

            // Get show Name of user from account
            for (Account account: accounts)
            {
                if (emailPattern.matcher(account.name).matches())
                {
                    String userName = account.name;
                    String typeEmail = account.type;

                    this.userNameView.setText(userName);

                    if ("".equals(userName)) {
                        firstLetter = "U";
                    } else {
                        // Takes just the first character; the non-empty check above guarantees
                        // index 0 exists.
                        firstLetter = userName.substring(0, 1);
                    }

                    // Only accounts of this exact type relabel the email view; other types leave
                    // its text as laid out.
                    if("com.google".equals(typeEmail)) {
                        this.emailView.setText(getString(R.string.gmail));
                    }
                }
            }

            // Config avatar
            LetterDrawable.Builder avatarBuilder = new LetterDrawable.Builder(null);
            // These builder fields are set before buildRound, which draws the letter from them.
            avatarBuilder.textColor = Color.DKGRAY;
            avatarBuilder.font = Typeface.DEFAULT;
            avatarBuilder.fontSize = 100;
            avatarBuilder.bold = true;
            avatarBuilder.upperCase = true;

            // The background color comes from resources and the size argument is 200; the
            // resulting drawable replaces the avatar view's current image.
            LetterDrawable avatarDrawable = avatarBuilder.buildRound(firstLetter, getResources().getColor(R.color.workspace_color), 200);
            avatarView.setImageDrawable(avatarDrawable);

        }
        catch (Exception exception)
        {
            // Only the exception text is logged, not the stack trace.
            Log.e(TAG, exception.toString());
        }

    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Returning false reports the selection as not handled; no menu item triggers any action
        // here.
        return false;
    }

    @Override
    public void onResume() {
        Log.d(TAG, "devuser >>> onResume ");
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }



    @Override
    public void onDestroy() {
        // The manufacturer string is lowercased before the substring test, so any casing of the
        // name matches.
        boolean isHuawei = false;
        try {
            isHuawei = Build.MANUFACTURER.toLowerCase().contains("huawei");
        } catch (Exception ignored) {
        }
        boolean isVivo = false;
        // The second name is checked only when the first did not match, since either one leads to
        // the same branch.
        if (!isHuawei) {
            try {
                isVivo = Build.MANUFACTURER.toLowerCase().contains("vivo");
            } catch (Exception ignored) {
            }
        }
        // Huawei and Vivo devices go back to the launcher itself instead of the home chooser
        if (isHuawei || isVivo) {
            // Every destroy of this activity, whatever its cause, starts another activity before
            // the framework teardown runs.
            Intent startMain = new Intent(SettingActivity.this, IOSLauncher.class);
            startActivity(startMain);
            super.onDestroy();
        } else {
            // With the HOME category the system opens the default home app, or lets the user pick
            // one if none is set.
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startActivity(startMain);
            super.onDestroy();
        }
    }

}
