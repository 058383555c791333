package core.assistive.touch;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.provider.Settings;

/**
 * Helpers of the assistive-touch screens and overlay.
 */
public class ActionUtils {
    /** The flag that SettingsActivity's enable switch stores. */
    public static boolean isTouchEnabled(SharedPreferences prefs) {
        return prefs.getBoolean("touch_enable", false);
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /** Box blur of the bitmap scaled by scale, repeated passes times. */
    public static Bitmap blurBitmap(Bitmap bitmap, float scale, int radius, int passes) {
        int w = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int h = Math.max(1, Math.round(bitmap.getHeight() * scale));
        int[] px = new int[w * h];
        Bitmap.createScaledBitmap(bitmap, w, h, true).getPixels(px, 0, w, 0, 0, w, h);
        for (int i = 0; i < passes; i++) {
            px = blurRows(blurRows(px, w, h, radius), h, w, radius);
        }
        return Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888);
    }

    // Averages each row over 2r+1 pixels and returns the result transposed.
    private static int[] blurRows(int[] in, int w, int h, int r) {
        int[] out = new int[w * h];
        int n = 2 * r + 1;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, red = 0, g = 0, b = 0;
                for (int k = -r; k <= r; k++) {
                    int c = in[y * w + Math.min(w - 1, Math.max(0, x + k))];
                    a += c >>> 24;
                    red += c >> 16 & 255;
                    g += c >> 8 & 255;
                    b += c & 255;
                }
                out[x * h + y] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | b / n;
            }
        }
        return out;
    }

    /** Tints this drawable only: mutate() keeps the filter out of the state it shares with others of its resource. */
    public static void setDrawableColor(int color, Drawable drawable) {
        drawable.mutate().setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
    }

    /** Runs a global action (1 back ... 6 power dialog) through the app's accessibility service, or opens its settings while it is off. */
    public static void performAction(Context context, int action) {
        if (TouchAccessibilityService.instance != null) {
            TouchAccessibilityService.instance.performGlobalAction(action);
        } else {
            Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
