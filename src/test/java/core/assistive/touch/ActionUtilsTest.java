package core.assistive.touch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActionUtilsTest {
    @Test
    public void blurSpreadsAnEdge() {
        Bitmap src = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 20; x++) {
            for (int y = 0; y < 20; y++) {
                src.setPixel(x, y, x < 10 ? Color.BLACK : Color.WHITE);
            }
        }
        Bitmap out = ActionUtils.blurBitmap(src, 1, 2, 1);
        assertEquals(20, out.getWidth());
        int left = Color.red(out.getPixel(9, 10)), right = Color.red(out.getPixel(10, 10));
        assertTrue(left > 0 && left < right && right < 255);
        assertEquals(0, Color.red(out.getPixel(0, 10)));
    }
}
