/*
 * Gives every RecyclerView item half the spacing on each side, so neighbouring items end up one
 * full spacing apart.
 */
package com.dornerio.launcher.wallpaper;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Integer halving drops an odd pixel, e.g. spacing 15 gives 7 per side and 14 between
        // items.
        outRect.set(spacing / 2, spacing / 2, spacing / 2, spacing / 2);
    }
}
