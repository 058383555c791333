package app.launcher.core;

import android.graphics.Rect;
import android.view.View;

public class InsetsUtils {

    /** Pads the view by the side and bottom insets; its top padding stays. */
    public static void applyInsets(View view, Rect insets) {
        view.setPadding(insets.left, view.getPaddingTop(), insets.right, insets.bottom);
    }
}
