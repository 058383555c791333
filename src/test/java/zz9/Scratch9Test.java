package zz9;

import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.WindowManager;

import com.dornerio.assistivetouch.easytouch.*;
import com.dornerio.assistivetouch.service.TouchService;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Scratch9Test {
    @Test
    public void wallpaper() throws Exception {
        Bitmap b = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        WallpaperManager.getInstance(RuntimeEnvironment.getApplication()).setBitmap(b);
        FloatMenuActivity a = Robolectric.buildActivity(FloatMenuActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        System.out.println("BG " + a.background.getDrawable());
        System.out.println("picker w " + a.colorPicker.getWidth());
    }

    @Test
    public void wallpaperUnset() throws Exception {
        FloatMenuActivity a = Robolectric.buildActivity(FloatMenuActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        System.out.println("BG2 " + a.background.getDrawable());
    }

    @Test
    public void service() throws Exception {
        MasterApplication app = (MasterApplication) RuntimeEnvironment.getApplication();
        app.getSharedPreferences("MyPref", 0).edit().putBoolean("touch_enable", true).commit();
        app.setIcon(app.getIcons().get(2));
        app.setMenuColor(app.getMenuColors()[3]);
        FloatCustomActivity a = Robolectric.buildActivity(FloatCustomActivity.class, new Intent(app, FloatCustomActivity.class).putExtra("type", 1)).setup().get();
        a.sizeSeekBar.setProgress(80);
        a.saveButton.performClick();
        Intent i = shadowOf(app).getNextStartedService();
        System.out.println("started " + i);
        TouchService s = Robolectric.buildService(TouchService.class, i).create().startCommand(0, 1).get();
        System.out.println("icon w " + s.iconParams.width + " bg " + Integer.toHexString(app.backgroundColor) + " drawable " + s.floatingIcon.getDrawable());
    }
}
