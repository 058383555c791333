/*
 * Runs the app under Robolectric in one test run. start() reads the -Dstart words and opens either
 * the launcher activity or each named component, then carries out the taps and swipes that follow
 * them. Every activity, service, dialog, popup or window view opened is appended to screens,
 * newest last. follow(), roots(), find(), newestActivity() and showsWallpaper() all scan that
 * list. After each step follow() pumps the main looper, hands finished activities' results back to
 * their callers, answers permission and photo-pick intents itself, and shows any new window.
 * prepare() must run before anything opens, because it sets the permissions, location, server
 * address and launchable apps that the opened code reads.
 */
package com.dornerio.start;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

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

    /**
     * The application Robolectric builds for this run; every package lookup, shadow and resource
     * id below goes through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Everything opened so far, in opening order: Activity, Service, Dialog, PopupWindow or a bare
     * window View. Entries are never removed, so the readers of this list skip finishing or hidden
     * ones themselves.
     */
    private final List<Object> screens = new ArrayList<>();
    /** Activities opened by another one: the caller and the intent it sent. */
    private final Map<Activity, Object[]> requests = new HashMap<>();
    /**
     * Count of saved PNGs; show() increments it before use, so files are numbered 01, 02, ... in
     * the order they were shown.
     */
    private int shot;
    /**
     * Root URL of the local HTTP server, kept so open() can point the wallpaper and ads activities
     * at its JSON files.
     */
    private String base;

    @Test
    public void start() throws Exception {
        // Port 0 lets the server choose a free port; its resulting base URL is what prepare()
        // spreads around.
        StubServer server = StubServer.start(new File("stubs/www"), 0);
        prepare(server.base);
        // Splits on runs of whitespace after trimming, so " WallpaperActivity --tap icon " gives
        // [WallpaperActivity, --tap, icon]. An unset or blank property gives [""], which the next
        // line empties.
        List<String> args = new ArrayList<>(Arrays.asList(System.getProperty("start", "").trim().split("\\s+")));
        args.removeIf(String::isEmpty);
        // The launcher intent is opened only when no component name comes first, so "--tap x"
        // alone acts on the app's main screen, while a leading name replaces it.
        if (args.isEmpty() || args.get(0).startsWith("--")) {
            open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        }
        for (int i = 0; i < args.size(); i++) {
            // The ++i consumes the view name; a trailing "--swipe" or "--tap" with nothing after
            // it does nothing.
            if (args.get(i).equals("--swipe") && ++i < args.size()) {
                View view = find(args.get(i));
                System.out.println("== swipe " + args.get(i) + (view == null ? ": no such view" : ""));
                if (view != null) {
                    long now = SystemClock.uptimeMillis();
                    float y = view.getHeight() / 2f;
                    // A right-to-left drag across the middle row: down at 90% of the width, eight
                    // moves 10% apart at 20 ms steps, up at 10% after 180 ms. On a 480-pixel view
                    // x runs 432, 384, ... 48.
                    view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, view.getWidth() * 0.9f, y, 0));
                    for (int step = 1; step <= 8; step++) {
                        view.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 20, MotionEvent.ACTION_MOVE,
                                view.getWidth() * (0.9f - step * 0.1f), y, 0));
                    }
                    view.dispatchTouchEvent(MotionEvent.obtain(now, now + 180, MotionEvent.ACTION_UP, view.getWidth() * 0.1f, y, 0));
                    idle();
                    // Unlike a tap, a swipe is not passed to follow(); only the topmost live root
                    // is drawn again.
                    show("after_swipe", roots().get(0));
                }
            } else if (!args.get(i).equals("--tap")) {
                // Any word that is neither a flag nor a consumed view name is a component;
                // resolve() expands a short class name.
                Intent intent = new Intent().setClassName(app, resolve(args.get(i)));
                // Only a component whose name ends in TouchService gets this action on its start
                // intent; all others are sent with no action.
                if (args.get(i).endsWith("TouchService")) {
                    intent.setAction("com.truiton.foregroundservice.action.startforeground");
                }
                open(intent);
            } else if (++i < args.size()) {
                View view = find(args.get(i));
                System.out.println("== tap " + args.get(i) + (view == null ? ": no such view" : ""));
                if (view != null) {
                    long now = SystemClock.uptimeMillis();
                    // Tap at the view's centre in its own coordinates, with down and up 50 ms
                    // apart.
                    float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
                    view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                    view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
                    // follow() returns true only when it opened something new, which it has
                    // already shown; otherwise the top screen is shown again, or the end is
                    // reported when no root is left.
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
        // Grants every permission the manifest requests, so permission checks pass from the first
        // onCreate.
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        // Lets the app add overlay windows, which follow() later finds through windowViews().
        ShadowSettings.setCanDrawOverlays(true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        // -Dlocation takes "lat,lon" in degrees, defaulting to 48.85,2.35; a value with no comma
        // throws at point[1].
        String[] point = System.getProperty("location", "48.85,2.35").split(",");
        location.setLatitude(Double.parseDouble(point[0]));
        location.setLongitude(Double.parseDouble(point[1]));
        // Set as the GPS provider's current location.
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(location);
        // A static field read by the weather code, so it has to be set before any activity that
        // fetches weather is opened.
        WeatherFetcher.baseUrl = base;
        this.base = base;
        // Registers each listed name as its own package with a MAIN/LAUNCHER activity labelled
        // with the name, so queries for launchable apps find them. For example, Calculator becomes
        // com.example.calculator/.MainActivity.
        for (String name : APPS) {
            String pkg = "com.example." + name.toLowerCase();
            ComponentName main = new ComponentName(pkg, pkg + ".MainActivity");
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(main).nonLocalizedLabel = name;
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
        }
    }

    /** The device's other apps, each with a launchable activity. */
    private static final String[] APPS = {"Calculator", "Calendar", "Camera", "Clock", "Contacts",
            "Files", "Gallery", "Mail", "Maps", "Music", "Notes", "Phone"};

    /** Shows the host's wallpaper, which Robolectric leaves out. */
    @Implements(WallpaperManager.class)
    public static class HostWallpaperManager extends ShadowWallpaperManager {
        /**
         * Builds the drawable from the system bitmap if one was set, else from a 320 x 470 bitmap
         * of one opaque colour; show() stretches it to the window's size.
         */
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

    /**
     * A name with a dot is taken as a full class name. A short name is matched against the part
     * after the last dot of each activity's, then each service's, class name, and the first match
     * wins, so "Main" matches com.x.Main but not com.x.MyMain. Flags 1 and 4 are GET_ACTIVITIES
     * and GET_SERVICES. With no match the name comes back unchanged and open() throws in
     * Class.forName.
     */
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

    /**
     * A service gets create() and one onStartCommand with start id 1 and is not drawn. An activity
     * goes through the full setup() lifecycle and is shown. Either way follow() then catches
     * whatever the new component started.
     */
    private Object open(Intent intent) throws Exception {
        Class<?> cls = Class.forName(intent.getComponent().getClassName());
        if (Service.class.isAssignableFrom(cls)) {
            Service service = Robolectric.buildService(cls.asSubclass(Service.class), intent).create()
                    .startCommand(0, 1).get();
            screens.add(service);
            System.out.println("== service " + cls.getSimpleName());
        } else {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls.asSubclass(Activity.class), intent);
            // These URL fields are set on the instance before setup(), so any use during creation
            // already sees the local server.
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
        // Taken before follow(), which may append more screens after this one.
        Object opened = screens.get(screens.size() - 1);
        follow();
        return opened;
    }

    /** Opens what the last step started: an activity of this app, a dialog, a popup or a window. */
    private boolean follow() throws Exception {
        // Lets queued and delayed work run before checking what was started.
        idle();
        returnResults();
        Intent next;
        // Drains the started-activity queue in order. The first intent for this package is opened
        // and ends the call with true. Intents for other packages are printed and dropped, except
        // permission requests and content picks, which are answered on the spot.
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            ComponentName c = next.getComponent();
            // An implicit intent is resolved through the package manager; one that resolves to a
            // listed app from prepare() has another package and is not opened.
            if (c == null) c = next.resolveActivity(app.getPackageManager());
            if (c != null && c.getPackageName().equals(app.getPackageName())) {
                // Found before open() appends the new activity, so it is the newest live screen,
                // the one that sent the intent.
                Activity caller = newestActivity();
                Object opened = open(next.setComponent(c));
                // Only activity-to-activity starts are recorded for returnResults(); a started
                // service has no caller to answer.
                if (caller != null && opened instanceof Activity) requests.put((Activity) opened, new Object[]{caller, next});
                // The request was stored only after open() returned, so the nested follow() could
                // not see it; this pass delivers a result if the new activity finished during its
                // own start.
                returnResults();
                return true;
            }
            System.out.println("== intent out: " + next);
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) answerYes();
            if (Intent.ACTION_GET_CONTENT.equals(next.getAction())) pickPhoto(next);
        }
        // Collects what else appeared: the latest dialog and popup and every window manager view,
        // minus the windows of screens already recorded.
        Dialog dialog = ShadowDialog.getLatestDialog();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        List<Object> opened = new ArrayList<>(windowViews());
        for (Object o : screens) {
            if (o instanceof Activity) opened.remove(((Activity) o).getWindow().getDecorView());
            if (o instanceof Dialog) opened.remove(((Dialog) o).getWindow().getDecorView());
            if (o instanceof PopupWindow) opened.remove(((PopupWindow) o).getContentView().getRootView());
        }
        // The popup and then the dialog are put at index 0, so a showing dialog comes first, then
        // the popup, then bare views. Their root views are dropped so each window is shown once.
        if (popup != null && popup.isShowing()) {
            opened.remove(popup.getContentView().getRootView());
            opened.add(0, popup);
        }
        if (dialog != null && dialog.isShowing()) {
            opened.remove(dialog.getWindow().getDecorView());
            opened.add(0, dialog);
        }
        // Drops a dialog or popup that is already in screens, so one still showing from before is
        // not shown again.
        opened.removeAll(screens);
        for (Object o : opened) {
            screens.add(o);
            show(o.getClass().getSimpleName(), o instanceof Dialog ? ((Dialog) o).getWindow().getDecorView()
                    : o instanceof PopupWindow ? ((PopupWindow) o).getContentView() : (View) o);
        }
        return !opened.isEmpty();
    }

    /**
     * Newest activity in screens that is not finishing; null when none was opened or all are
     * finishing.
     */
    private Activity newestActivity() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            if (screens.get(i) instanceof Activity && !((Activity) screens.get(i)).isFinishing()) return (Activity) screens.get(i);
        }
        return null;
    }

    /** A screen that finished with a result hands it to the screen that started it. */
    private void returnResults() {
        // Each request whose started activity is finishing is removed, and its result goes to the
        // caller with the original intent, from which the shadow finds the request code for
        // onActivityResult.
        for (Iterator<Map.Entry<Activity, Object[]>> it = requests.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<Activity, Object[]> request = it.next();
            org.robolectric.shadows.ShadowActivity done = shadowOf(request.getKey());
            // Requests whose activity is still running stay for a later pass.
            if (!request.getKey().isFinishing()) continue;
            it.remove();
            // RESULT_CANCELED with no data is what an activity that never called setResult
            // reports, so it is treated as no answer and not delivered.
            if (done.getResultCode() == Activity.RESULT_CANCELED && done.getResultIntent() == null) continue;
            Activity caller = (Activity) request.getValue()[0];
            System.out.println("== result " + done.getResultCode() + " to " + caller.getClass().getSimpleName());
            shadowOf(caller).receiveResult((Intent) request.getValue()[1], done.getResultCode(), done.getResultIntent());
            idle();
        }
    }

    /** The host's gallery: the user picks a photo (1200 x 1200, a photo's busy pixels). */
    private void pickPhoto(Intent pick) throws Exception {
        // The fixed seed 1 gives the same pixels every run; random opaque colours compress poorly,
        // so the PNG is large.
        Bitmap photo = Bitmap.createBitmap(1200, 1200, Bitmap.Config.ARGB_8888);
        java.util.Random random = new java.util.Random(1);
        int[] pixels = new int[1200 * 1200];
        // Alpha is forced to ff, and nextInt(0x1000000) fills the 24 RGB bits.
        for (int i = 0; i < pixels.length; i++) pixels[i] = 0xff000000 | random.nextInt(0x1000000);
        photo.setPixels(pixels, 0, 1200, 0, 0, 1200, 1200);
        File file = new File("target/gallery/photo.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== picked " + file);
        // Answered to the newest live activity with RESULT_OK and a file: URI of the saved PNG.
        shadowOf(newestActivity()).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.fromFile(file.getAbsoluteFile())));
        idle();
    }

    /** The host's permission dialog: answers yes to the newest screen's request. */
    private void answerYes() {
        // Searches newest to oldest for the first activity with a recorded permission request and
        // answers it alone. The zero-filled int array means PERMISSION_GRANTED, which is 0, for
        // each permission.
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
        // Twenty rounds advance the main looper's clock by 200 ms each, 4 s in all, with a real 50
        // ms sleep between them so other threads can post back. An interrupt ends the wait early.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /**
     * Live top-level views from newest to oldest, so index 0 is the topmost: showing dialogs and
     * popups, unfinished activities' decor views and attached window views. Services add nothing,
     * and the list is empty once everything has closed.
     */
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
        // Every view added through the window manager, activity and dialog windows included;
        // follow() subtracts the known ones.
        ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(android.view.WindowManager.class));
        return wm.getViews();
    }

    private View find(String name) {
        // getIdentifier returns 0 for an unknown name, which skips both id passes and leaves only
        // the field lookup.
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        List<View> roots = roots();
        roots.addAll(windowViews());
        // The first pass takes a view actually visible on screen, the second any descendant with
        // the id, even one scrolled away, and the last reads a public View field of that name from
        // a screen object, newest first.
        for (View root : roots) {
            View v = id == 0 ? null : onScreen(root, id);
            if (v != null) return v;
        }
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

    /** The first view with that id that shows on the screen, such as an icon on the current page. */
    private static View onScreen(View v, int id) {
        // A hidden or fully clipped view excludes its whole subtree, so an icon on an off-screen
        // page is passed over for the one on the visible page. The search is depth first, parent
        // before children.
        if (!v.isShown() || !v.getGlobalVisibleRect(new android.graphics.Rect())) return null;
        if (v.getId() == id) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = onScreen(((ViewGroup) v).getChildAt(i), id);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Shows one view: it prints the name and texts, lays out a view without a size yet, draws it
     * over the wallpaper if its window asks, and writes target/screens/NN_name.png. For example,
     * the third shot of MainActivity is saved as 03_MainActivity.png.
     */
    private void show(String name, View v) throws Exception {
        System.out.println("== screen " + name);
        // A positive width means the view already has a real layout; only a view not yet laid out
        // gets the forced measure below.
        boolean laidOut = v.getWidth() > 0;
        // Texts after drawing: a draw ends a finished scroll, such as a swipe's.
        if (!laidOut) texts(v);
        if (!laidOut) {
            // AT_MOST lets the view take less than 480 x 800. A view that measures to zero either
            // way is skipped with no PNG, because Bitmap.createBitmap rejects a zero size.
            v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
            if (v.getWidth() == 0 || v.getHeight() == 0) return;
        }
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Drawn first so the view's transparent parts show the wallpaper beneath.
        if (showsWallpaper(v)) {
            Drawable wallpaper = WallpaperManager.getInstance(app).getDrawable();
            wallpaper.setBounds(0, 0, v.getWidth(), v.getHeight());
            wallpaper.draw(canvas);
        }
        v.draw(canvas);
        if (laidOut) texts(v);
        // %02d pads to two digits; from shot 100 on, the number has three.
        File file = new File("target/screens", String.format("%02d_%s.png", ++shot, name));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   png: " + file);
    }

    /** The system draws its wallpaper behind a window that asks for it. */
    private boolean showsWallpaper(View v) {
        // Only activity decor views are checked, so dialogs, popups and overlay views never get
        // the wallpaper.
        for (Object o : screens) {
            if (o instanceof Activity && ((Activity) o).getWindow().getDecorView() == v) {
                return (((Activity) o).getWindow().getAttributes().flags
                        & android.view.WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER) != 0;
            }
        }
        return false;
    }

    private static void texts(View v) {
        // Prints non-empty TextView texts depth first. A hidden view with a parent is skipped with
        // its subtree, but a root with no parent is read even when not shown, so show() can read
        // it before layout. A laid-out, attached view that is fully clipped is skipped as well.
        if (!v.isShown() && v.getParent() != null) return;
        if (v.getWidth() > 0 && v.isAttachedToWindow() && !v.getGlobalVisibleRect(new android.graphics.Rect())) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("   " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i));
        }
    }
}
