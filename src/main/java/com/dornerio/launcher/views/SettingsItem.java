package com.dornerio.launcher.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.launcher.common.StyleableAttrs;

import com.dornerio.launcher3.TextViewCustomFont;

import iphone.ios.launcher_ios_iphone_pro.R;

/**
 * This class will create a settings item for the launcher setting activity page
 *
 */
public class SettingsItem extends ConstraintLayout
{
    /**
     * Inflates settings_item into this view, then applies the optional icon, text and hide-divider
     * attributes. Without attrs, the layout's own values stay.
     */
    public SettingsItem(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        // Initialize the item layout
        LayoutInflater.from(context).inflate(R.layout.settings_item, this, true);

        if (attrs != null)
        {
            // Indices 0, 1 and 2 are positions in StyleableAttrs.SettingsItem, read here as hide
            // divider, icon and text.
            TypedArray styledAttrs = context.obtainStyledAttributes(attrs, StyleableAttrs.SettingsItem);

            // Get the settings icon resource
            int settingsIconRes = styledAttrs.getResourceId(1, R.mipmap.ic_launcher);

            // Because ic_launcher is the default, the icon is replaced even when the attribute is
            // absent.
            if (settingsIconRes > 0)
            {
                AppCompatImageView settingsIcon = findViewById(R.id.settings_icon);
                settingsIcon.setImageResource(settingsIconRes);
            }

            // Get the text from attribute
            String settingsItemText = styledAttrs.getString(2);

            if (settingsItemText != null)
            {
                // Set the text on settings item
                TextViewCustomFont title = findViewById(R.id.settings_text);
                title.setText(settingsItemText);
            }

            // Check if we need to disable divider line
            boolean hideDivider = styledAttrs.getBoolean(0, false);

            if (hideDivider)
            {
                View dividerLine = findViewById(R.id.divider_line);
                dividerLine.setVisibility(GONE);
            }

            // The typed array must not be read after recycle.
            styledAttrs.recycle();
        }

        // For pressed state
        setClickable(true);
        // Clickable and focusable so the item_press_state background can show the pressed state.
        setFocusable(true);
        setBackgroundResource(R.drawable.item_press_state);
    }
}
