/*
 * Lets the user choose how many icon cells a home-screen page holds (9, 16, 20 or 24) and how
 * large icons are drawn, saving both through ActionUtils into shared preferences. onCreate reads
 * the stored values, sets up the seek bar and preview scale, and highlights the current grid
 * option before any listener can fire. The seek bar listener rescales the preview on every step
 * but saves the size only when a drag ends. onClick saves a tapped grid size, closes the screen,
 * or restarts the launcher process through an alarm that outlives it.
 */
package com.dornerio.launcher.views;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;

import app.common.view.util.TintUtils;

import app.launcher.utils.ActionUtils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.dornerio.launcher3.ioslauncher.IOSLauncher;

import iphone.ios.launcher_ios_iphone_pro.R;

/**
 * Setting activity for changing home screen layout, page size and application  icons sizes
 */
public class LayoutSettingActivity extends AppCompatActivity implements View.OnClickListener
{
    /**
     * The reload button
     */
    public TextView reloadButton;

    /**
     * The go back button
     */
    public TextView backButton;

    /**
     * The seekbar for changing icon size
     */
    public AppCompatSeekBar iconSizeSeekBar;

    /**
     * The demo image preview for showing page icon sizes
     */
    public RoundedImageView iconSizeDemo;

    /**
     * The 3x3 grid page size image
     */
    public AppCompatImageView layout3x3Image;

    /**
     * The 4x4 grid page size image
     */
    public AppCompatImageView layout4x4Image;

    /**
     * The 5x4 grid page size image
     */
    public AppCompatImageView layout5x4Image;

    /**
     * The 6x4 grid page size image
     */
    public AppCompatImageView layout6x4Image;

    /**
     * The 3x3 grid page text Label
     */
    public TextView text3x3Label;

    /**
     * The 4x4 grid page text Label
     */
    public TextView text4x4Label;

    /**
     * The 5x4 grid page text Label
     */
    public TextView text5x4Label;

    /**
     * The 6x4 grid page text Label
     */
    public TextView text6x4Label;

    /**
     * The settings shared preferences
     */
    public SharedPreferences preferences;

    /**
     * The initial scale X (Image Preview)
     */
    public float initialScaleX;

    /**
     * The initial scale Y (Image Preview)
     */
    public float initialScaleY;

    /**
     * The selected grid size (cells per page)
     */
    public int gridCount;

    /**
     * The current icon size
     */
    public int currentIconSize;

    /**
     * The maximum icon size
     */
    public int maxIconSize;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout);

        // Preferences for storing configuration
        preferences = getSharedPreferences("com.dornerio.launcher3.prefs", MODE_PRIVATE);

        backButton = findViewById(R.id.action_back);
        iconSizeSeekBar = findViewById(R.id.seekbar_icon_size);
        iconSizeDemo = findViewById(R.id.icon_size_demo);
        reloadButton = findViewById(R.id.reload_launcher_button);
        layout5x4Image = findViewById(R.id.layout_5x4);
        layout6x4Image = findViewById(R.id.layout_6x4);
        layout4x4Image = findViewById(R.id.layout_4x4);
        layout3x3Image = findViewById(R.id.layout_3x3);
        text6x4Label = findViewById(R.id.text_6x4);
        text5x4Label = findViewById(R.id.text_5x4);
        text4x4Label = findViewById(R.id.text_4x4);
        text3x3Label = findViewById(R.id.text_3x3);

        layout3x3Image.setOnClickListener(this);
        layout4x4Image.setOnClickListener(this);
        layout5x4Image.setOnClickListener(this);
        layout6x4Image.setOnClickListener(this);

        backButton.setOnClickListener(this);
        reloadButton.setOnClickListener(this);

        // Get the grid size and the icon sizes
        gridCount = ActionUtils.getGridCount(preferences);

        // Index 0 of the returned array is taken as the maximum and index 1 as the current size.
        // saveIconSizes further down writes them in the same order, so both places must keep that
        // order.
        int[] iconSizes = ActionUtils.getIconSizes(preferences);
        maxIconSize = iconSizes[0];
        currentIconSize = iconSizes[1];

        // The seek bar then runs from 0 to maxIconSize. setProgress runs before the change
        // listener is attached, so it triggers no save.
        iconSizeSeekBar.setMax(maxIconSize);
        iconSizeSeekBar.setProgress(currentIconSize);

        // The layout's own scale is captured before any change. Every later scale is this base
        // times a ratio, so moving the slider back and forth never compounds.
        initialScaleX = iconSizeDemo.getScaleX();
        initialScaleY = iconSizeDemo.getScaleY();

        // The float cast avoids integer division, which would give 0 for any size below the
        // maximum. For example, current 60 and max 120 give 0.5, so the preview is drawn at half
        // its initial scale.
        float scaleRatio = ((float) currentIconSize / maxIconSize);
        iconSizeDemo.setScaleX(initialScaleX * scaleRatio);
        iconSizeDemo.setScaleY(initialScaleY * scaleRatio);

        // Each case tints the stored grid green and the options next to it gray, and hides the
        // options further away. Example: 16 shows 3x3, 4x4 and 5x4 and hides 6x4. A stored count
        // other than these four leaves every option as inflated and untinted.
        switch (gridCount)
        {
            case 9:    // For 3x3 grid
            {
                TintUtils.setTint(LayoutSettingActivity.this, R.color.FlatGreen, layout3x3Image);
                TintUtils.setTint(LayoutSettingActivity.this, R.color.gray, layout4x4Image);
                layout5x4Image.setVisibility(View.GONE);
                text5x4Label.setVisibility(View.GONE);
                text6x4Label.setVisibility(View.GONE);
                layout6x4Image.setVisibility(View.GONE);
                break;
            }

            case 16:   // For 4x4 grid
            {
                TintUtils.setTint(LayoutSettingActivity.this, R.color.gray, layout3x3Image);
                TintUtils.setTint(LayoutSettingActivity.this, R.color.FlatGreen, layout4x4Image);
                TintUtils.setTint(LayoutSettingActivity.this, R.color.gray, layout5x4Image);
                layout6x4Image.setVisibility(View.GONE);
                text6x4Label.setVisibility(View.GONE);
                break;
            }

            case 20:   // For 5x4 grid
            {
                TintUtils.setTint(LayoutSettingActivity.this, R.color.gray, layout4x4Image);
                TintUtils.setTint(LayoutSettingActivity.this, R.color.FlatGreen, layout5x4Image);
                TintUtils.setTint(LayoutSettingActivity.this, R.color.gray, layout6x4Image);
                layout3x3Image.setVisibility(View.GONE);
                text3x3Label.setVisibility(View.GONE);
                break;
            }

            case 24:   // For 6x4 grid
            {
                TintUtils.setTint(LayoutSettingActivity.this, R.color.gray, layout5x4Image);
                TintUtils.setTint(LayoutSettingActivity.this, R.color.FlatGreen, layout6x4Image);
                layout4x4Image.setVisibility(View.GONE);
                text4x4Label.setVisibility(View.GONE);
                text3x3Label.setVisibility(View.GONE);
                layout3x3Image.setVisibility(View.GONE);
                break;
            }
        }

        iconSizeSeekBar.setOnSeekBarChangeListener(new AppCompatSeekBar.OnSeekBarChangeListener()
        {
            // Holds the latest slider position for onStopTrackingTouch, which receives no progress
            // value. It starts at the stored size, so a touch that ends without moving saves the
            // value already stored.
            public int lastProgress = currentIconSize;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                // This runs for user drags and for programmatic changes alike, because fromUser is
                // not checked.
                lastProgress = progress;
                float scaleRatio = ((float) progress / maxIconSize);
                iconSizeDemo.setScaleX(initialScaleX * scaleRatio);
                iconSizeDemo.setScaleY(initialScaleY * scaleRatio);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {
                // The size is saved once per completed touch gesture, not on every step. The
                // maximum is written back unchanged.
                ActionUtils.saveIconSizes(preferences, new int[]{maxIconSize, lastProgress});
            }
        });
    }

    @Override
    public void onClick(View view)
    {
        int id = view.getId();

        // A grid tap tints the chosen option green and all three others gray, then stores its cell
        // count. The visibility set in onCreate is left as it was.
        if (id == R.id.layout_3x3)
        {
            TintUtils.setTint(LayoutSettingActivity.this, R.color.FlatGreen, layout3x3Image);
            TintUtils.setTint(LayoutSettingActivity.this, R.color.gray, layout4x4Image);
            TintUtils.setTint(LayoutSettingActivity.this, R.color.gray, layout5x4Image);
            TintUtils.setTint(LayoutSettingActivity.this, R.color.gray, layout6x4Image);

            // Nine cells for the 3x3 grid, the same value the switch in onCreate matches.
            ActionUtils.saveGridCount(preferences, 9);
        }
        else if (id == R.id.layout_4x4)
        {
            TintUtils.setTint(LayoutSettingActivity.this, R.color.gray, layout3x3Image);
            TintUtils.setTint(LayoutSettingActivity.this, R.color.FlatGreen, layout4x4Image);
            TintUtils.setTint(LayoutSettingActivity.this, R.color.gray, layout5x4Image);
            TintUtils.setTint(LayoutSettingActivity.this, R.color.gray, layout6x4Image);

            ActionUtils.saveGridCount(preferences, 16);
        }
        else if (id == R.id.layout_5x4)
        {
            TintUtils.setTint(LayoutSettingActivity.this, R.color.gray, layout3x3Image);
            TintUtils.setTint(LayoutSettingActivity.this, R.color.gray, layout4x4Image);
            TintUtils.setTint(LayoutSettingActivity.this, R.color.FlatGreen, layout5x4Image);
            TintUtils.setTint(LayoutSettingActivity.this, R.color.gray, layout6x4Image);

            ActionUtils.saveGridCount(preferences, 20);
        }
        else if (id == R.id.layout_6x4)
        {
            TintUtils.setTint(LayoutSettingActivity.this, R.color.gray, layout3x3Image);
            TintUtils.setTint(LayoutSettingActivity.this, R.color.gray, layout4x4Image);
            TintUtils.setTint(LayoutSettingActivity.this, R.color.gray, layout5x4Image);
            TintUtils.setTint(LayoutSettingActivity.this, R.color.FlatGreen, layout6x4Image);

            ActionUtils.saveGridCount(preferences, 24);
        }
        // The reload button click listener
        else if (id == R.id.reload_launcher_button)
        {
            // Reload the launcher
            finish();

            // The application context is used because the activity has just been asked to finish.
            Context appContext = getApplicationContext();

            // Intent that starts the launcher again
            Intent intent = new Intent(appContext, IOSLauncher.class);
            // FLAG_CANCEL_CURRENT cancels any pending intent already registered with this request
            // code and intent before creating a new one. Repeated taps therefore keep only the
            // latest one.
            PendingIntent pendingIntent = PendingIntent.getActivity(appContext, 123456, intent, PendingIntent.FLAG_CANCEL_CURRENT);

            // Schedule the launcher start in 100ms
            AlarmManager alarm = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
            // The alarm is held by the system AlarmManager, so it still fires 100 ms later, on the
            // wall clock, after System.exit ends this process. It must be set before the exit,
            // because nothing after that call runs.
            alarm.set(AlarmManager.RTC, System.currentTimeMillis() + 100, pendingIntent);

            // Kill the process
            System.exit(0);
        }
        else if (id == R.id.action_back)
        {
            // Leaves without saving anything further; grid and icon changes are already stored
            // when they are made.
            finish();
        }
    }
}
