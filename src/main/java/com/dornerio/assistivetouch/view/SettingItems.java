package com.dornerio.assistivetouch.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** One clickable row of the assistive touch's settings list. */
public class SettingItems extends AppCompatTextView {
    public SettingItems(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
