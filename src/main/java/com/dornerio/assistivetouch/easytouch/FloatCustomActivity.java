/*
 * Edits the floating touch button, with a live preview on iconView. With "type" 1 only a size seek
 * bar is shown, otherwise only a color bar. The pending value is held in sizeValue or themeColor
 * until save. Save copies it into MasterApplication and the "assistive_table" database table,
 * restarts TouchService when touch is enabled, and closes. A blurred copy of the wallpaper fills
 * the background.
 */
package com.dornerio.assistivetouch.easytouch;

import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;

import core.assistive.touch.ActionUtils;
import app.touch.core.database.DatabaseManager;

import androidx.appcompat.app.AppCompatActivity;

import com.dornerio.assistivetouch.service.TouchService;
import com.rtugeek.android.colorseekbar.ColorSeekBar;

import iphone.ios.launcher_ios_iphone_pro.R;

public class FloatCustomActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, ColorSeekBar.OnColorChangeListener {
    public TextView backButton;
    public TextView sizeLabel;
    public TextView colorLabel;
    public ColorSeekBar colorPicker;
    public ImageView backgroundView;
    public ImageView iconView;

    public AppCompatSeekBar sizeSeekBar;
    public AppCompatImageView saveButton;
    public SharedPreferences prefs;
    public int type;
    public float sizeValue;
    public int themeColor;
    /**
     * The icon's scale at creation, so seek bar progress scales relative to the layout's own scale
     * instead of replacing it.
     */
    public float baseScaleX;
    public float baseScaleY;
    public MasterApplication app;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_floating_view);
        prefs = getSharedPreferences("MyPref", MODE_PRIVATE);
        app = (MasterApplication) getApplicationContext();
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 1);
        backgroundView = findViewById(R.id.floating_activity_background);
        iconView = findViewById(R.id.icon_floating_view);
        sizeSeekBar = findViewById(R.id.change_floating_size);
        colorPicker = findViewById(R.id.floating_color_picker);
        saveButton = findViewById(R.id.floating_save_button);
        backButton = findViewById(R.id.action_back);
        sizeLabel = findViewById(R.id.textViewSize);
        colorLabel = findViewById(R.id.textViewColor);
        saveButton.setOnClickListener(this);
        sizeSeekBar.setOnSeekBarChangeListener(this);
        colorPicker.setOnColorChangeListener(this);
        backButton.setOnClickListener(this);
        baseScaleX = iconView.getScaleX();
        baseScaleY = iconView.getScaleY();
        // Progress 50 corresponds to a scale factor of 1.0. Saving without moving the seek bar
        // stores size 50.
        sizeValue = 50;

        // Type 1 hides the color controls, and every other type hides the size controls, so only
        // one value can be edited per visit.
        if (type == 1) {
            colorPicker.setVisibility(View.GONE);
            colorLabel.setVisibility(View.GONE);
        } else {
            sizeSeekBar.setVisibility(View.GONE);
            sizeLabel.setVisibility(View.GONE);
        }
        // The wallpaper is read, converted and blurred 100 ms after creation on the main thread,
        // then shown as the background.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Drawable wallpaper = WallpaperManager.getInstance(getApplicationContext()).getDrawable();
                Bitmap blurSource = ActionUtils.drawableToBitmap(wallpaper);
                Bitmap bitmap = ActionUtils.blurBitmap(blurSource, 1, 10, 1);
                backgroundView.setImageBitmap(bitmap);
            }
        }, 100);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.floating_save_button:
                if (type == 1) {
                    // Progress is an int, so this cast loses nothing. For example, progress 75
                    // saves size 75.
                    int size = (int) sizeValue;
                    app.floatSize = size;
                    DatabaseManager databaseManager = app.databaseManager;
                    // With a null where-clause, the update changes every row of assistive_table.
                    databaseManager.database = databaseManager.helper.getWritableDatabase();
                    ContentValues values = new ContentValues();
                    values.put("size", size);
                    databaseManager.database.update("assistive_table", values, null, null);
                } else {
                    app.setDefaultColor(app.getColorList().get(0));
                    // themeColor stays 0, the int default, unless the color bar reported a change
                    // before save.
                    app.themeColor = themeColor;
                    DatabaseManager databaseManager = app.databaseManager;
                    databaseManager.database = databaseManager.helper.getWritableDatabase();
                    ContentValues values = new ContentValues();
                    values.put("theme_color", themeColor);
                    databaseManager.database.update("assistive_table", values, null, null);
                }
                // TouchService is restarted only when touch is enabled. From O onward it is
                // started with startForegroundService.
                if (ActionUtils.isTouchEnabled(prefs)) {
                    Intent intentService = new Intent(FloatCustomActivity.this, TouchService.class);
                    intentService.setAction("com.truiton.foregroundservice.action.startforeground");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startForegroundService(intentService);
                    } else {
                        startService(intentService);
                    }
                }
                // falls through to close the screen after saving
            case R.id.action_back:
                finish();
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The scale factor is progress divided by 50. For example, progress 25 gives 0.5 (half
        // size) and 100 gives 2.0, each multiplied by the base scale.
        float value = (progress / 50f);
        sizeValue = progress;
        iconView.setScaleX(baseScaleX * value);
        iconView.setScaleY(baseScaleY * value);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color) {
        // The picked color is held until save and applied at once to the icon's background
        // drawable as a preview.
        themeColor = color;
        ActionUtils.setDrawableColor(themeColor, iconView.getBackground());
    }
}
