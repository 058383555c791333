package app.touch.core.image;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

/**
 * The real screen size (system bars included), the size of a screen capture.
 */
public class ImageUtil {
    public int width;
    public int height;

    public ImageUtil(Context context) {
        Point size = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealSize(size);
        width = size.x;
        height = size.y;
    }
}
