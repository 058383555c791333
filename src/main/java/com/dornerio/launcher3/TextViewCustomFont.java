package com.dornerio.launcher3;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The launcher's text view; it keeps the system font.
 */
public class TextViewCustomFont extends TextView {
    public TextViewCustomFont(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
