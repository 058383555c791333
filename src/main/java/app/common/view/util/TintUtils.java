/*
 * Applies a colour resource as a single-colour tint to an image view's image.
 */
package app.common.view.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

/**
 * Tints image views with a colour resource.
 */
public class TintUtils {
    public static void setTint(Context context, int colorRes, ImageView imageView) {
        // The tint list holds one colour, so the same tint applies in every view state.
        imageView.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, colorRes)));
    }
}
