/*
 * A plain EditText subclass that only passes its inflation arguments, style attribute included, on
 * to EditText.
 */
package com.dornerio.launcher3;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The launcher's text field.
 */
public class ExtendedEditText extends EditText {

    public ExtendedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
