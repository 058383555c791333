package com.dornerio.start;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWallpaperManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.dornerio.launcher.moreapps.ActivityAds;
import com.dornerio.launcher.wallpaper.WallpaperActivity;
import com.dornerio.launcher.weatherapp.WeatherFetcher;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command: runs the app in its host, Robolectric, as Android starts it from its icon,
 * or the components named in -Dstart, follows each activity it starts, prints the visible texts of
 * each screen, dialog, popup and overlay window and writes a PNG of it to target/screens.
 * "--tap NAME" touches the view with that id name on the screen showing then. The stubs/ web
 * server stands in for the feeds and the weather service.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = StartApp.HostWallpaperManager.class)
public class StartApp {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Object> screens = new ArrayList<>();
    private int shot;
    private String base;

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(new File("stubs/www"), 0);
        prepare(server.base);
        List<String> args = new ArrayList<>(Arrays.asList(System.getProperty("start", "").trim().split("\\s+")));
        args.removeIf(String::isEmpty);
        if (args.isEmpty() || args.get(0).startsWith("--")) {
            open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        }
        for (int i = 0; i < args.size(); i++) {
            if (!args.get(i).equals("--tap")) {
                Intent intent = new Intent().setClassName(app, resolve(args.get(i)));
                if (args.get(i).endsWith("TouchService")) {
                    intent.setAction("com.truiton.foregroundservice.action.startforeground");
                }
                open(intent);
            } else if (++i < args.size()) {
                View view = find(args.get(i));
                System.out.println("== tap " + args.get(i) + (view == null ? ": no such view" : ""));
                if (view != null) {
                    long now = SystemClock.uptimeMillis();
                    float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
                    view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                    view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
                    if (!follow()) {
                        if (roots().isEmpty()) System.out.println("== all screens closed");
                        else show("after_tap", roots().get(0));
                    }
                }
            }
        }
        server.stop();
    }

    /**
     * The host's part: the user allows what the app asks for, the device has a location and a
     * wallpaper, and the feeds and weather service are the stand-in server.
     */
    private void prepare(String base) throws Exception {
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        ShadowSettings.setCanDrawOverlays(true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        String[] point = System.getProperty("location", "48.85,2.35").split(",");
        location.setLatitude(Double.parseDouble(point[0]));
        location.setLongitude(Double.parseDouble(point[1]));
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(location);
        WeatherFetcher.baseUrl = base;
        this.base = base;
    }

    /** Shows the host's wallpaper, which Robolectric leaves out. */
    @Implements(WallpaperManager.class)
    public static class HostWallpaperManager extends ShadowWallpaperManager {
        @Implementation
        protected Drawable getDrawable() {
            Bitmap wallpaper = getBitmap(WallpaperManager.FLAG_SYSTEM);
            if (wallpaper == null) {
                wallpaper = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
                wallpaper.eraseColor(0xff3a6ea5);
            }
            return new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), wallpaper);
        }
    }

    private String resolve(String name) throws Exception {
        if (name.contains(".")) return name;
        for (android.content.pm.ActivityInfo a : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), 1).activities) {
            if (a.name.endsWith("." + name)) return a.name;
        }
        for (android.content.pm.ServiceInfo s : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), 4).services) {
            if (s.name.endsWith("." + name)) return s.name;
        }
        return name;
    }

    private void open(Intent intent) throws Exception {
        Class<?> cls = Class.forName(intent.getComponent().getClassName());
        if (Service.class.isAssignableFrom(cls)) {
            Service service = Robolectric.buildService(cls.asSubclass(Service.class), intent).create()
                    .startCommand(0, 1).get();
            screens.add(service);
            System.out.println("== service " + cls.getSimpleName());
        } else {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls.asSubclass(Activity.class), intent);
            if (controller.get() instanceof WallpaperActivity) {
                ((WallpaperActivity) controller.get()).wallpaperJsonUrl = base + "/wallpaper.json";
            } else if (controller.get() instanceof ActivityAds) {
                ((ActivityAds) controller.get()).adsJsonUrl = base + "/apps/ad_apps.json";
            }
            Activity activity = controller.setup().get();
            screens.add(activity);
            idle();
            show(cls.getSimpleName(), activity.getWindow().getDecorView());
        }
        follow();
    }

    /** Opens what the last step started: an activity of this app, a dialog, a popup or a window. */
    private boolean follow() throws Exception {
        idle();
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            ComponentName c = next.getComponent();
            if (c == null) c = next.resolveActivity(app.getPackageManager());
            if (c != null && c.getPackageName().equals(app.getPackageName())) {
                open(next.setComponent(c));
                return true;
            }
            System.out.println("== intent out: " + next);
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) answerYes();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        List<Object> opened = new ArrayList<>(windowViews());
        for (Object o : screens) {
            if (o instanceof Activity) opened.remove(((Activity) o).getWindow().getDecorView());
            if (o instanceof Dialog) opened.remove(((Dialog) o).getWindow().getDecorView());
            if (o instanceof PopupWindow) opened.remove(((PopupWindow) o).getContentView().getRootView());
        }
        if (popup != null && popup.isShowing()) {
            opened.remove(popup.getContentView().getRootView());
            opened.add(0, popup);
        }
        if (dialog != null && dialog.isShowing()) {
            opened.remove(dialog.getWindow().getDecorView());
            opened.add(0, dialog);
        }
        opened.removeAll(screens);
        for (Object o : opened) {
            screens.add(o);
            show(o.getClass().getSimpleName(), o instanceof Dialog ? ((Dialog) o).getWindow().getDecorView()
                    : o instanceof PopupWindow ? ((PopupWindow) o).getContentView() : (View) o);
        }
        return !opened.isEmpty();
    }

    /** The host's permission dialog: answers yes to the newest screen's request. */
    private void answerYes() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            if (!(screens.get(i) instanceof Activity)) continue;
            Activity a = (Activity) screens.get(i);
            org.robolectric.shadows.ShadowActivity.PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
            if (r == null) continue;
            a.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, new int[r.requestedPermissions.length]);
            idle();
            return;
        }
    }

    private void idle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        for (int i = screens.size() - 1; i >= 0; i--) {
            Object s = screens.get(i);
            if (s instanceof Dialog && ((Dialog) s).isShowing()) roots.add(((Dialog) s).getWindow().getDecorView());
            if (s instanceof PopupWindow && ((PopupWindow) s).isShowing()) roots.add(((PopupWindow) s).getContentView());
            if (s instanceof Activity && !((Activity) s).isFinishing()) roots.add(((Activity) s).getWindow().getDecorView());
            if (s instanceof View && ((View) s).isAttachedToWindow()) roots.add((View) s);
        }
        return roots;
    }

    private List<View> windowViews() {
        ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(android.view.WindowManager.class));
        return wm.getViews();
    }

    private View find(String name) {
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        List<View> roots = roots();
        roots.addAll(windowViews());
        for (View root : roots) {
            View v = id == 0 ? null : root.findViewById(id);
            if (v != null) return v;
        }
        for (int i = screens.size() - 1; i >= 0; i--) {
            try {
                Object v = screens.get(i).getClass().getField(name).get(screens.get(i));
                if (v instanceof View) return (View) v;
            } catch (ReflectiveOperationException ignored) {
                // not a view field of this screen
            }
        }
        return null;
    }

    private void show(String name, View v) throws Exception {
        System.out.println("== screen " + name);
        texts(v);
        if (v.getWidth() == 0) {
            v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        }
        if (v.getWidth() == 0 || v.getHeight() == 0) return;
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bitmap));
        File file = new File("target/screens", String.format("%02d_%s.png", ++shot, name));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   png: " + file);
    }

    private static void texts(View v) {
        if (!v.isShown() && v.getParent() != null) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("   " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i));
        }
    }
}
