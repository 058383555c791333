// Stand-in for io.github.francoiscampbell.circlelayout.CircleLayout (not served): a ViewGroup that
// lays its children out evenly on a circle, the first one at the top.
package io.github.francoiscampbell.circlelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class CircleLayout extends ViewGroup {

    public CircleLayout(Context context, AttributeSet attrs) {
        // Only standard view attributes apply here; the library's own layout attributes, such as
        // angle offset or radius, are not read.
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cx = (r - l) / 2, cy = (b - t) / 2, n = getChildCount();
        for (int i = 0; i < n; i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            double radius = Math.min(cx, cy) - Math.max(w, h) / 2.0;
            double angle = 2 * Math.PI * i / n - Math.PI / 2;
            int x = cx + (int) (radius * Math.cos(angle)), y = cy + (int) (radius * Math.sin(angle));
            child.layout(x - w / 2, y - h / 2, x + w / 2, y + h / 2);
        }
    }
}
