package com.dornerio.launcher.searchview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The scrolling container of the search results.
 */
public class OverScrollLayout extends ScrollView {

    public OverScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
