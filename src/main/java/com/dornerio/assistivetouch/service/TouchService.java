/*
 * Runs a floating overlay made of two windows: a small draggable icon that snaps to screen edges,
 * and a full-screen popup with a circle of main actions plus a settings grid and a favourites
 * grid. onCreate builds both windows and wires their listeners. onStartCommand with the start
 * action loads item lists, colours and icon size from the application and its database, fills the
 * grids, starts a background scan of launcher apps and enters the foreground. Taps on circle
 * buttons go to ActionClickListener and taps on grid cells go to ItemClickListener; these switch
 * pages, toggle system states, or hide the popup and launch something. showPopup adds the popup
 * window and hidePopup removes it when its shrink animation ends, so the two calls are meant to
 * alternate.
 */
package com.dornerio.assistivetouch.service;

import android.accessibilityservice.AccessibilityService;
import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import core.assistive.touch.ActionUtils;
import app.touch.common.adapter.ShortcutAdapter;
import app.touch.common.anim.ViewAnimator;
import app.touch.common.controller.AirplaneController;
import app.touch.common.controller.AppLauncher;
import app.touch.common.controller.BluetoothToggle;
import app.touch.common.controller.HomeController;
import app.touch.common.controller.LocationController;
import app.touch.common.controller.MemoryBooster;
import app.touch.common.controller.RotationController;
import app.touch.common.controller.SoundController;
import app.touch.common.controller.TorchController;
import app.touch.common.controller.WifiController;
import app.touch.common.model.ActionItem;
import app.touch.common.model.AppInfo;
import app.touch.common.listener.IconClickListener;
import app.touch.common.listener.IconTouchListener;
import app.touch.common.listener.RootClickListener;

import com.dornerio.assistivetouch.easytouch.AllAppActivity;
import com.dornerio.assistivetouch.easytouch.MasterApplication;
import com.dornerio.assistivetouch.easytouch.CaptureScreenActivity;
import com.dornerio.assistivetouch.permission.AdminReceiver;
import com.dornerio.assistivetouch.permission.PermissionHelperActivity;

import io.github.francoiscampbell.circlelayout.CircleLayout;

import iphone.ios.launcher_ios_iphone_pro.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

public class TouchService extends Service {
    public ImageView floatingIcon;
    public View popupView;
    public LayoutParams iconParams;
    public LayoutParams popupParams;
    public WindowManager windowManager;
    public DevicePolicyManager devicePolicyManager;
    public Animation scaleAnimation;
    public GridView settingGrid;
    public GridView favorGrid;
    public CircleLayout circleLayout;
    public LinearLayout popupCenter;

    /**
     * Shared by both grids through one item listener. It is empty while the circle page is shown,
     * so a stray grid position there fails in get() and is caught in onItemClick.
     */
    public ArrayList<ActionItem> currentItems = new ArrayList<>();
    /**
     * After onStartCommand this holds the same list object as app.favorList, so adding a favourite
     * here also changes the application's list.
     */
    public ArrayList<ActionItem> favorItems = new ArrayList<>();
    /**
     * Read by fixed index in refreshStates, so its order decides which entry gets the Wi-Fi,
     * Bluetooth, rotation, location, airplane and torch states.
     */
    public ArrayList<ActionItem> settingItems = new ArrayList<>();
    public ShortcutAdapter settingAdapter;
    public ShortcutAdapter favorAdapter;
    /**
     * Raw list of AppInfo objects that AppLoadTask fills; it is cleared at the start of each load.
     */
    public ArrayList allApps = new ArrayList();
    /**
     * Holds 1, 2 or 3. An animated return to page 1 reads it to decide which grid to hide.
     */
    public int currentPage = 1;
    public OnItemClickListener itemClickListener = new ItemClickListener();
    public ActionClickListener actionClickListener = new ActionClickListener();

    /**
     * Display size in pixels, read in onCreate and again in onConfigurationChanged; used as the
     * far end of the icon slides and as the midpoints for snapping.
     */
    public int screenHeight;
    public int screenWidth;
    public MasterApplication app;
    public SharedPreferences prefs;

    public SoundController soundController;
    public WifiController wifiController;
    public BluetoothToggle bluetoothToggle;
    public LocationController locationController;
    public AirplaneController airplaneController;
    public RotationController rotationController;
    public MemoryBooster memoryBooster;
    public TorchController torchController;
    public AppLauncher appLauncher;
    public HomeController homeController;

    /**
     * Cubic easing curve with control points (0.4, 0) and (0.2, 1), shared by both icon slides so
     * they start fast and settle gently.
     */
    public static final Interpolator slideInterpolator = new PathInterpolator(0.4f, 0f, 0.2f, 1f);

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind to the service. It is driven only by start
        // intents.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.app = (MasterApplication) getApplicationContext();
        this.devicePolicyManager = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);

        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // Both dimensions come from the default display in pixels and are not adjusted for system
        // bars.
        this.screenHeight = windowManager.getDefaultDisplay().getHeight();
        screenWidth = windowManager.getDefaultDisplay().getWidth();

        // Private preferences file; onStartCommand reads the feedback flag from it.
        prefs = getSharedPreferences("MyPref", MODE_PRIVATE);

        // Each controller is given this service as its context, and later handlers reach system
        // managers through the controllers' fields.
        soundController = new SoundController(this);
        wifiController = new WifiController(this);
        bluetoothToggle = new BluetoothToggle(this);
        locationController = new LocationController(this);
        airplaneController = new AirplaneController(this);
        rotationController = new RotationController(this);
        memoryBooster = new MemoryBooster(this);
        torchController = new TorchController(this);
        appLauncher = new AppLauncher(this);
        homeController = new HomeController(this);

        // Played on the boost button when it is tapped.
        this.scaleAnimation = AnimationUtils.loadAnimation(
                getApplicationContext(), R.anim.scale_action);

        floatingIcon = new ImageView(this);
        floatingIcon.setImageResource(R.drawable.floating_icon);
        floatingIcon.setClickable(true);
        // The icon rests at half opacity. hidePopup sets it back to 0.5 after the popup closes.
        floatingIcon.setAlpha(0.5f);
        int iconWindowType;
        // From API 26 overlay windows must use TYPE_APPLICATION_OVERLAY. Older releases use
        // TYPE_PHONE.
        if (VERSION.SDK_INT >= VERSION_CODES.O) {
            iconWindowType = LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            iconWindowType = LayoutParams.TYPE_PHONE;
        }

        // Scales the base dimension by app.getIconSize() / 50. A setting of 50 gives exactly the
        // dimension, and 75 with a 60 px base gives 90 px. The cast truncates any fraction.
        // onStartCommand repeats the same formula.
        int iconSize = (int) ((app.getIconSize() / 50f) * getResources().getDimension(R.dimen.icon_floating_size));
        iconParams = new LayoutParams(
                iconSize,
                iconSize,
                iconWindowType,
                LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT
        );
        // START | TOP makes x and y offsets from the top-left corner. x = screenWidth starts the
        // icon at the right side, and y at half the height.
        iconParams.gravity = Gravity.START | Gravity.TOP;
        iconParams.x = screenWidth;
        iconParams.y = screenHeight / 2;

        floatingIcon.setOnClickListener(new IconClickListener(this));
        floatingIcon.setOnTouchListener(new IconTouchListener(this));
        // If adding the overlay throws, the exception is dropped and the rest of onCreate still
        // builds the popup.
        try {
            windowManager.addView(floatingIcon, iconParams);
        } catch (Exception ex) {

        }
        // Inflated without a parent because it becomes the root of its own window in showPopup.
        popupView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.main_popup, null, false);

        popupCenter = popupView.findViewById(R.id.main_popup_center);

        int popupWindowType;
        if (VERSION.SDK_INT >= VERSION_CODES.O) {
            popupWindowType = LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            popupWindowType = LayoutParams.TYPE_PHONE;
        }

        // A match-parent window covers the whole screen, so taps outside the centre panel reach
        // the root's RootClickListener.
        popupParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT,
                popupWindowType,
                LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT
        );

        popupView.findViewById(R.id.main_popup_root).setOnClickListener(new RootClickListener(this));

        GridView backGroundGrid = popupView.findViewById(R.id.main_popup_gv_background);
        circleLayout = popupView.findViewById(R.id.main_popup_gv_main);
        settingGrid = popupView.findViewById(R.id.main_popup_gv_setting);
        favorGrid = popupView.findViewById(R.id.main_popup_gv_favor);

        // All seven circle buttons share one listener, which dispatches on the view id.
        circleLayout.findViewById(R.id.boost_action).setOnClickListener(actionClickListener);
        circleLayout.findViewById(R.id.lock_action).setOnClickListener(actionClickListener);
        circleLayout.findViewById(R.id.screenshot_action).setOnClickListener(actionClickListener);
        circleLayout.findViewById(R.id.setting_action).setOnClickListener(actionClickListener);
        circleLayout.findViewById(R.id.home_action).setOnClickListener(actionClickListener);
        circleLayout.findViewById(R.id.recent_action).setOnClickListener(actionClickListener);
        circleLayout.findViewById(R.id.favourite_action).setOnClickListener(actionClickListener);

        // Both grids share one listener; it resolves positions through currentItems, which
        // switchPage keeps in step with the visible grid.
        settingGrid.setOnItemClickListener(itemClickListener);
        favorGrid.setOnItemClickListener(itemClickListener);

        // Runs the shrink animation once so popupCenter starts small for the grow in showPopup.
        // Its end callback tries to remove a popup that is not attached yet; that exception is
        // caught and logged.
        hidePopup();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int backgroundColor;
        String channelId;
        Drawable ic_float;
        // Only an intent with this action performs the setup. A null intent, as after a sticky
        // restart, skips everything and just returns START_STICKY.
        if (intent != null && intent.getAction().equals("com.truiton.foregroundservice.action.startforeground")) {
            try {
                // Load actions
                app.loadActions();
                // If the favourites list is still empty, actions are loaded again, so loadActions
                // may run up to three times in one call.
                if (app.favorList.size() == 0) {
                    app.loadActions();
                }
                // Assignment rather than a copy, so favorItems and app.favorList are one list from
                // here on.
                favorItems = app.favorList;
                if (app.settingList.size() == 0) {
                    app.loadActions();
                }
                settingItems = app.settingList;

                // A resource id of R.drawable.floating_icon means the default icon, which is
                // tinted below. Any other id is shown as is.
                int resourceId = app.getFloatingIconRes();
                ic_float = getDrawable(resourceId);
                // Only the first row of assistive_table is read. An empty table leaves -1, which
                // as an ARGB int is 0xFFFFFFFF, opaque white.
                Cursor cursor = app.databaseManager.helper.getReadableDatabase().rawQuery("SELECT  * FROM assistive_table", null);
                int themeColor = -1;
                if (cursor.moveToFirst()) {
                    themeColor = cursor.getInt(cursor.getColumnIndex("theme_color"));
                }
                cursor.close();
                app.themeColor = themeColor;

                // Tinting applies only to the default drawable. Custom icon resources keep their
                // own colours.
                if (resourceId == R.drawable.floating_icon) {
                    ActionUtils.setDrawableColor(themeColor, ic_float);
                    floatingIcon.setImageDrawable(ic_float);
                } else {
                    floatingIcon.setImageResource(resourceId);
                }

                // Recomputed here so a changed icon-size setting takes effect on every start
                // command, not just at creation.
                iconParams.width = (int) ((app.getIconSize() / 50f) * getResources().getDimension(R.dimen.icon_floating_size));
                iconParams.height = iconParams.width;

                // A second query of the same first row, this time for the popup background colour.
                // An empty table again gives -1.
                cursor = app.databaseManager.helper.getReadableDatabase().rawQuery("SELECT  * FROM assistive_table", null);
                backgroundColor = -1;
                if (cursor.moveToFirst()) {
                    backgroundColor = cursor.getInt(cursor.getColumnIndex("background"));
                }
                cursor.close();
                app.backgroundColor = backgroundColor;
                ((GradientDrawable) popupCenter.getBackground()).setColor(backgroundColor);

                // Adapters are rebuilt on each start so they wrap the lists just taken from the
                // application.
                settingAdapter = new ShortcutAdapter(this, 0, settingItems);
                settingGrid.setAdapter(settingAdapter);
                favorAdapter = new ShortcutAdapter(this, 0, favorItems);
                favorGrid.setAdapter(favorAdapter);
                this.settingAdapter.notifyDataSetChanged();
                this.favorAdapter.notifyDataSetChanged();

                // Refreshes allApps off the main thread. Until onPostExecute runs, allApps stays
                // empty.
                new AppLoadTask(null).execute(new Void[0]);

                // Applies the new width and height to the already attached icon window. This
                // throws if the icon was never added, and the catch below logs it.
                windowManager.updateViewLayout(floatingIcon, iconParams);

                // Reads the flag under the key exactly as stored; it defaults to false when
                // absent.
                feedbackEnabled = prefs.getBoolean("feekback_enable", false);
                // Pulls live system states into settingItems before the circle page is shown.
                refreshStates();
                switchPage(1, true);
            } catch (Exception e) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("devlog >> ");
                stringBuilder.append(e.getMessage());
                Log.d("TouchService", stringBuilder.toString());
            }
            // Add app
            AppInfo info = intent.getParcelableExtra("add_app_key");
            // Defaults to slot 0 when the extra is absent.
            int id = intent.getIntExtra("position_id", 0);
            // Set when AllAppActivity returns a picked app, which case 1013 started with the
            // tapped grid position. The app replaces that favourite slot as a type-2000 launch
            // item, so the list size stays the same. For example, position 4 removes index 4 and
            // inserts the new item at 4. The favourites page is then shown, saved and opened.
            if (info != null) {
                Log.d("TouchService", "devlog >> add app favorite");
                ActionItem item = new ActionItem(2000, info.label, 0);
                item.packageName = info.packageName;
                favorItems.remove(id);
                favorItems.add(id, item);
                switchPage(3, true);
                // Saved under the same "list_favor" key that onDestroy writes.
                app.saveList("list_favor", favorItems);
                showPopup();
            }

            // A channel and a foreground notification are created only on API 26 and later. The
            // channel id is the package name, and IMPORTANCE_NONE keeps it quiet.
            if (VERSION.SDK_INT >= VERSION_CODES.O) {
                channelId = getPackageName();
                String appName = getString(R.string.app_name);
                NotificationChannel notificationChannel = new NotificationChannel(channelId, appName, NotificationManager.IMPORTANCE_NONE);
                notificationChannel.setLightColor(Color.BLUE);
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(notificationChannel);
                NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);
                builder.setOngoing(true);
                builder.setSmallIcon(R.mipmap.ic_launcher);
                builder.setContentTitle(getString(R.string.app_is_running_background));
                builder.setPriority(NotificationCompat.PRIORITY_HIGH);
                builder.setCategory("service");
                // Notification id 2 marks this service as foreground so the system is less likely
                // to stop it.
                startForeground(2, builder.build());
            }

        } else if (intent != null && intent.getAction().equals("com.truiton.foregroundservice.action.stopforeground")) {
            // The stop action removes the notification and ends the service; onDestroy then saves
            // favourites and removes the windows.
            stopForeground(true);
            stopSelf();
        }

        // START_STICKY asks the system to restart the service after it is killed, redelivering a
        // null intent.
        return START_STICKY;
    }

    /**
     * Shrinks the centre panel to half size over 150 ms. Only when that animation ends is the icon
     * restored to full scale and the popup window removed, so the popup stays attached during the
     * animation.
     */
    public void hidePopup() {
        popupCenter.animate()
                .scaleX(0.5f)
                .scaleY(0.5f)
                .alpha(-1.0f)
                .setInterpolator(new AccelerateInterpolator())
                .setDuration(150)
                .setListener(new AnimatorListener() {
                                 public void onAnimationStart(Animator animator) {

                                 }

                                 public void onAnimationEnd(Animator animator) {
                                     floatingIcon.animate()
                                             .scaleX(1.0f)
                                             .scaleY(1.0f)
                                             .alpha(1.0f)
                                             .setDuration(300)
                                             .start();
                                     floatingIcon.setAlpha(0.5f);
                                     // Removal throws when the popup is not attached, for example
                                     // when hide runs twice or before the first show; the error is
                                     // logged and ignored.
                                     try {
                                         if (popupView != null) {
                                             windowManager.removeView(popupView);
                                         }
                                     } catch (Exception e) {
                                         Log.e("TouchService", e.getMessage());
                                     }
                                 }

                                 public void onAnimationCancel(Animator animator) {

                                 }

                                 public void onAnimationRepeat(Animator animator) {

                                 }
                             }
                ).start();
    }

    /**
     * Animates iconParams.x from its current value to 0 or screenWidth over 450 ms, pushing each
     * frame to the window manager. For example, with x = 900 on a 1080 px screen and toZero false,
     * x runs from 900 to 1080.
     */
    public final void slideIconHorizontal(final boolean toZero) {
        final ValueAnimator slide = ValueAnimator.ofFloat(iconParams.x, toZero ? 0 : screenWidth);
        slide.addUpdateListener(new AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animated float is rounded to whole pixels because layout params hold ints.
                iconParams.x = Math.round(((Float) animation.getAnimatedValue()).floatValue());
                windowManager.updateViewLayout(floatingIcon, iconParams);
            }
        });
        slide.setInterpolator(slideInterpolator);
        slide.setDuration(450);
        slide.start();
    }

    /**
     * Same as the horizontal slide but on y, ending at 0 or screenHeight.
     */
    public final void slideIconVertical(final boolean toZero) {
        final ValueAnimator slide = ValueAnimator.ofFloat(iconParams.y, toZero ? 0 : screenHeight);
        slide.addUpdateListener(new AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                iconParams.y = Math.round(((Float) animation.getAnimatedValue()).floatValue());
                windowManager.updateViewLayout(floatingIcon, iconParams);
            }
        });
        slide.setInterpolator(slideInterpolator);
        slide.setDuration(450);
        slide.start();
    }

    /**
     * Adds the popup window and grows the centre panel back to full size over 200 ms.
     */
    public final void showPopup() {
        try {
            // addView throws if the popup is already attached. The whole show is then skipped
            // silently, so a repeated call does not animate twice.
            windowManager.addView(popupView, popupParams);
            // setListener(null) clears the listener left by hidePopup; otherwise the end of this
            // grow animation would remove the window it just added.
            popupCenter.animate()
                    .scaleX(1f)
                    .scaleY(1f)
                    .alpha(1.0f)
                    .setInterpolator(new DecelerateInterpolator())
                    .setListener(null)
                    .setDuration(200).start();
        } catch (Exception e) {
        }

    }

    /**
     * With refreshOnly the state is read from the Wi-Fi manager. Otherwise it flips between 0 and
     * 1 via (state + 1) % 2, so 1 becomes 0 and 0 becomes 1. The caller applies the new state to
     * the hardware afterwards.
     */
    public void setWifiState(ActionItem item, boolean refreshOnly) {
        if (item != null) {
            WifiManager wifiManager = wifiController.wifiManager;
            if (refreshOnly) {
                item.state = wifiManager.isWifiEnabled() ? 1 : 0;
            } else {
                item.state = (item.state + 1) % 2;
            }
            updateItem(item);
            settingAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Refresh reads the system accelerometer_rotation setting (1 means auto-rotate). If the
     * setting is missing, state stays 0.
     */
    public void setRotationState(ActionItem item, boolean refreshOnly) {
        if (item != null) {
            int state = 0;
            if (refreshOnly) {
                Objects.requireNonNull(rotationController);
                try {
                    state = Settings.System.getInt(rotationController.context.getContentResolver(), "accelerometer_rotation");
                } catch (Settings.SettingNotFoundException e) {
                }
            } else {
                state = (item.state + 1) % 2;
            }
            item.state = state;
            updateItem(item);
            settingAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Refresh reads the torch controller's static flashOn flag instead of querying the camera.
     */
    public void setTorchState(ActionItem item, boolean refreshOnly) {
        if (item != null) {
            int state = 0;
            if (refreshOnly) {
                Objects.requireNonNull(torchController);
                if (TorchController.flashOn) {
                    state = 1;
                }
            } else {
                state = (item.state + 1) % 2;
            }
            item.state = state;
            updateItem(item);
            settingAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Refresh uses the Bluetooth adapter's enabled flag as 1 or 0. A toggle flips the stored state
     * the same way as Wi-Fi.
     */
    public void setBluetoothState(ActionItem item, boolean refreshOnly) {
        if (item != null) {
            item.state = refreshOnly ? bluetoothToggle.bluetoothAdapter.isEnabled() ? 1 : 0 : (item.state + 1) % 2;
            updateItem(item);
            settingAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Copies the state onto every entry of settingItems that equals the given item, using
     * ActionItem.equals. When the item is itself in the list this copy changes nothing, and when
     * nothing matches the list is untouched.
     */
    public void updateItem(ActionItem item) {
        Iterator it = settingItems.iterator();
        while (it.hasNext()) {
            ActionItem existing = (ActionItem) it.next();
            if (existing != null && existing.equals(item)) {
                existing.state = item.state;
            }
        }
    }

    /**
     * Uses fixed slots: 0 Wi-Fi, 1 Bluetooth, 2 rotation, 3 location, 6 airplane, 7 torch. Slots 4
     * and 5 are not touched. A list shorter than 8 makes get() throw, which the caller in
     * onStartCommand catches.
     */
    public void refreshStates() {
        // The airplane state stays 0 when the setting cannot be read.
        int airplaneState = 0;
        setWifiState(this.settingItems.get(0), true);
        setBluetoothState(this.settingItems.get(1), true);
        setRotationState(this.settingItems.get(2), true);
        ActionItem locationItem = this.settingItems.get(3);
        if (locationItem != null) {
            // Location counts as on when the "gps" provider is enabled, whatever other providers
            // report.
            locationItem.state = this.locationController.locationManager.isProviderEnabled("gps") ? 1 : 0;
            updateItem(locationItem);
            settingAdapter.notifyDataSetChanged();
        }
        setTorchState(this.settingItems.get(7), true);
        ActionItem airplaneItem = this.settingItems.get(6);
        if (airplaneItem != null) {
            Objects.requireNonNull(airplaneController);
            try {
                // Reads Settings.System airplane_mode_on with a default of 0, so a missing value
                // means off.
                if (Settings.System.getInt(airplaneController.context.getContentResolver(), "airplane_mode_on", 0) != 0) {
                    airplaneState = 1;
                }
            } catch (Exception e) {
            }
            airplaneItem.state = airplaneState;
            updateItem(airplaneItem);
            settingAdapter.notifyDataSetChanged();
        }
    }

    // Pages: 1 main circle, 2 settings grid, 3 favourites grid
    public void switchPage(int page, boolean immediate) {
        // When immediate is true, visibilities switch at once. When false, the switch is animated,
        // and leaving page 1 assumes the circle is the page being hidden. currentItems mirrors the
        // grid on screen so that click positions map to items.
        switch (page) {
            case 1:
                currentItems.clear();
                if (immediate) {
                    circleLayout.setVisibility(View.VISIBLE);
                    favorGrid.setVisibility(View.GONE);
                    settingGrid.setVisibility(View.GONE);
                } else {
                    // On the animated path only the grid named by currentPage is hidden. Calling
                    // it while already on page 1 hides nothing.
                    ViewAnimator.show(circleLayout, 0);
                    if (currentPage == 3) {
                        ViewAnimator.hide(favorGrid, 0);
                    } else if (currentPage == 2) {
                        ViewAnimator.hide(settingGrid, 0);
                    }
                }
                currentPage = 1;
                break;
            case 2:
                currentItems.clear();
                // The list is cleared and refilled with settingItems so that grid position n maps
                // to settingItems.get(n).
                currentItems.addAll(settingItems);
                if (immediate) {
                    circleLayout.setVisibility(View.GONE);
                    favorGrid.setVisibility(View.GONE);
                    settingGrid.setVisibility(View.VISIBLE);
                } else {
                    ViewAnimator.show(settingGrid, 0);
                    ViewAnimator.hide(circleLayout, 0);
                }
                currentPage = 2;
                break;
            case 3:
                currentItems.clear();
                // The same rebuild for favourites; after a favourite slot is replaced this makes
                // taps see the new item.
                currentItems.addAll(favorItems);
                if (immediate) {
                    circleLayout.setVisibility(View.GONE);
                    favorGrid.setVisibility(View.VISIBLE);
                    settingGrid.setVisibility(View.GONE);
                } else {
                    ViewAnimator.show(favorGrid, 0);
                    ViewAnimator.hide(circleLayout, 0);
                }
                currentPage = 3;
                break;
            // Any other page number changes nothing, and currentPage keeps its old value.
            default:
        }
    }

    // Slides the icon to the nearest edge of the screen quarter it is in
    public void snapIconToEdge() {
        try {
            // Decisions use the icon's centre, not its top-left corner. Ties in each quadrant go
            // to the vertical slide, except the top-right quadrant, where a tie goes to the right
            // edge.
            int iconCenterX = iconParams.x + (iconParams.width / 2);
            int iconCenterY = iconParams.y + (iconParams.height / 2);
            // True for every quadrant except top-left, which the else-if below handles. In
            // top-left the icon goes to the top when x is larger than y, otherwise left.
            if (iconCenterX > (screenWidth / 2) || iconCenterY > (screenHeight / 2)) {
                // Top-right quadrant: compares the distance to the right edge with the distance to
                // the top. On a 1080x1920 screen, centre (1000, 300) gives 80 ≤ 300, so the icon
                // slides right.
                if (iconCenterX > (screenWidth / 2) && iconCenterY <= (screenHeight / 2)) {
                    if (screenWidth - iconCenterX <= iconCenterY) {
                        slideIconHorizontal(false);
                    } else {
                        slideIconVertical(true);
                    }
                    return;
                }
                // Bottom-right quadrant: compares the distance to the bottom with the distance to
                // the right edge.
                if (iconCenterX > (screenWidth / 2)) {
                    if (screenHeight - iconCenterY <= screenWidth - iconCenterX) {
                        slideIconVertical(false);
                    } else {
                        slideIconHorizontal(false);
                    }
                    return;
                }
                // Bottom-left quadrant: goes to the bottom when that is no farther than the left
                // edge; otherwise control falls through to the left slide.
                if (screenHeight - iconCenterY <= iconCenterX) {
                    slideIconVertical(false);
                    return;
                }
            } else if (iconCenterX > iconCenterY) {
                slideIconVertical(true);
                return;
            }
            slideIconHorizontal(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onConfigurationChanged(final Configuration newConfig) {
        int previousScreenHeight = this.screenHeight;
        int previousScreenWidth = this.screenWidth;
        screenHeight = windowManager.getDefaultDisplay().getHeight();
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        // Scales the position to the new size, multiplying before dividing to limit truncation.
        // Going from 1080x1920 to 1920x1080, x 540 becomes 540*1920/1080 = 960 and y 960 becomes
        // 960*1080/1920 = 540. The icon is then snapped to an edge.
        iconParams.x = (iconParams.x * screenWidth) / previousScreenWidth;
        iconParams.y = (iconParams.y * screenHeight) / previousScreenHeight;
        snapIconToEdge();
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Favourites are saved first so slot edits persist even if removing the windows fails.
     */
    public void onDestroy() {
        if (this.app != null) {
            this.app.saveList("list_favor", this.favorItems);
        }
        super.onDestroy();
        try {
            if (this.floatingIcon != null) {
                this.windowManager.removeView(this.floatingIcon);
            }
            // The popup is removed only when attached, because it is detached whenever it is
            // hidden.
            if (this.popupView != null && this.popupView.isAttachedToWindow()) {
                this.windowManager.removeView(this.popupView);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads one AppInfo for each activity that handles MAIN with the LAUNCHER category, so a
     * package with several launcher activities appears more than once.
     */
    public class AppLoadTask extends AsyncTask<Void, Void, ArrayList> {
        public AppLoadTask(RootClickListener rootClickListener) {
        }

        /**
         * Runs on a worker thread and collects the apps in its own list, which onPostExecute puts
         * in allApps on the main thread. Readers during loading see an empty list.
         */
        public ArrayList doInBackground(Void... params) {
            ArrayList apps = new ArrayList();
            PackageManager packageManager = TouchService.this.getApplicationContext().getPackageManager();
            Intent intent = new Intent("android.intent.action.MAIN", null);
            intent.addCategory("android.intent.category.LAUNCHER");
            Iterator it = TouchService.this.getApplicationContext().getPackageManager().queryIntentActivities(intent, 0).iterator();
            while (it.hasNext()) {
                ResolveInfo info = (ResolveInfo) it.next();
                AppInfo app = new AppInfo();
                app.label = info.loadLabel(packageManager).toString();
                app.icon = info.loadIcon(packageManager);
                app.packageName = info.activityInfo.packageName;
                apps.add(app);
                // Reports progress once per app; onProgressUpdate only calls super, so nothing on
                // screen changes while loading.
                publishProgress(new Void[0]);
            }
            return apps;
        }

        public void onPostExecute(ArrayList result) {
            super.onPostExecute(result);
            TouchService.this.allApps.clear();
            TouchService.this.allApps.addAll(result);
        }

        /**
         * Runs on the main thread before doInBackground, so allApps is empty for the whole load.
         */
        public void onPreExecute() {
            TouchService.this.allApps.clear();
            super.onPreExecute();
        }

        public void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }
    }

    /**
     * Set from preferences on each start command; it is false until the first start intent
     * arrives.
     */
    public boolean feedbackEnabled;

    public class ItemClickListener implements OnItemClickListener {

        @Override
        public void onItemClick(AdapterView parent, View view, int position, long id) {
            try {
                ActionItem item = currentItems.get(position);

                if (item != null) {
                    switch (item.type) {
                        case 3005:
                            hidePopup();
                            // ActionUtils.performAction carries out the global back action on
                            // behalf of the service.
                            ActionUtils.performAction(TouchService.this, AccessibilityService.GLOBAL_ACTION_BACK);
                            break;
                        case 3006:
                            hidePopup();
                            Intent dataUsageIntent = new Intent();
                            // Opens the data usage screen of the system Settings app by explicit
                            // component. NEW_TASK is needed because a service has no task to start
                            // an activity into.
                            dataUsageIntent.setComponent(new ComponentName("com.android.settings",
                                    "com.android.settings.Settings$DataUsageSummaryActivity"));
                            dataUsageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(dataUsageIntent);
                            break;
                        case 3007:
                            hidePopup();
                            Intent allAppsIntent = new Intent(TouchService.this, AllAppActivity.class);
                            allAppsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // Type 1 opens the app list for browsing; case 1013 uses type 2
                            // together with a slot position so the picked app comes back to
                            // onStartCommand.
                            allAppsIntent.putExtra("type", 1);
                            startActivity(allAppsIntent);
                            break;
                        case 3000:
                            hidePopup();
                            Intent screenshotIntent = new Intent(TouchService.this, CaptureScreenActivity.class);
                            // NEW_TASK together with CLEAR_TASK starts the capture activity in a
                            // fresh task, so any earlier instance is cleared.
                            screenshotIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(screenshotIntent);
                            break;
                        case 3001:
                            hidePopup();
                            homeController.open();
                            break;
                        case 3002:
                            hidePopup();
                            ActionUtils.performAction(TouchService.this, AccessibilityService.GLOBAL_ACTION_QUICK_SETTINGS);
                            break;
                        case 3003:
                            hidePopup();
                            ActionUtils.performAction(TouchService.this, AccessibilityService.GLOBAL_ACTION_NOTIFICATIONS);
                            break;
                        case 3004:
                            hidePopup();
                            ActionUtils.performAction(TouchService.this, AccessibilityService.GLOBAL_ACTION_POWER_DIALOG);
                            break;
                        case 1001:
                            switchPage(2, false);
                            break;
                        case 1002:
                            // lockNow throws SecurityException when this app is not an active
                            // device admin; the outer catch logs it. The popup stays open here.
                            devicePolicyManager.lockNow();
                            break;
                        case 1003:
                            switchPage(3, false);
                            break;
                        case 1004:
                            hidePopup();
                            Intent locationIntent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                            locationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            locationController.context.startActivity(locationIntent);
                            break;
                        case 1005:
                            // The item state is flipped first and then applied, so Wi-Fi is
                            // enabled exactly when the new state is 1.
                            setWifiState(item, false);
                            wifiController.wifiManager.setWifiEnabled(item.state != 0);
                            break;
                        case 1006:
                            // The popup closes only when the toggle returns false. On true it
                            // stays open with the item state unchanged.
                            if (!airplaneController.toggle()) {
                                hidePopup();
                                break;
                            }
                            break;
                        case 1007:
                            // The Bluetooth adapter is switched to match the newly flipped item
                            // state.
                            setBluetoothState(item, false);
                            if (item.state == 0) {
                                bluetoothToggle.bluetoothAdapter.disable();
                            } else {
                                bluetoothToggle.bluetoothAdapter.enable();
                            }
                            break;
                        case 1008:
                            // The controller receives the current state. Only on success is the
                            // item flipped; otherwise the popup closes.
                            if (rotationController.toggle(item.state)) {
                                setRotationState(item, false);
                                break;
                            } else {
                                hidePopup();
                                break;
                            }
                        case 1013:
                            hidePopup();
                            Intent pickAppIntent = new Intent(TouchService.this, AllAppActivity.class);
                            pickAppIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            pickAppIntent.putExtra("type", 2);
                            pickAppIntent.putExtra("position_id", position);
                            startActivity(pickAppIntent);
                            break;
                        case 2000:
                            hidePopup();
                            // Packages without a launch intent make this null; the popup is
                            // already hidden and nothing else happens.
                            Intent intent = appLauncher.packageManager.getLaunchIntentForPackage(item.packageName);
                            if (intent != null) {
                                try {
                                    appLauncher.context.startActivity(intent);
                                    break;
                                } catch (Exception ex) {
                                    Toast.makeText(appLauncher.context, "Not found", Toast.LENGTH_LONG).show();
                                    break;
                                }
                            }
                            break;
                        case 1000:
                            hidePopup();
                            try {
                                // Builds a MAIN/HOME intent so the system opens the current home
                                // screen app.
                                Intent homeIntent = new Intent("android.intent.action.MAIN");
                                homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                                homeIntent.addCategory("android.intent.category.HOME");
                                homeController.context.startActivity(homeIntent);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            break;
                        case 1011:
                        case 1014:
                            switchPage(1, false);
                            break;
                        case 1012:
                            // Cycle the ringer mode downwards, wrapping from silent to normal
                            int ringerMode = AudioManager.RINGER_MODE_NORMAL;
                            if (soundController.audioManager.getRingerMode() != AudioManager.RINGER_MODE_SILENT) {
                                ringerMode = soundController.audioManager.getRingerMode() - 1;
                            }
                            soundController.audioManager.setRingerMode(ringerMode);
                            // The state is read back from the audio manager instead of using
                            // ringerMode, so the cell shows the mode actually in force.
                            item.state = soundController.audioManager.getRingerMode();
                            settingAdapter.notifyDataSetChanged();
                            break;
                        case 1010:
                            // The hardware is toggled before the item is flipped, so the flip
                            // follows the controller's change.
                            torchController.toggle();
                            setTorchState(item, false);
                            break;
                        case 1015:
                            // While the controller's currentVolume is below maxVolume, the ring
                            // stream is raised with the system volume panel. Otherwise the music
                            // stream is raised without showing the panel.
                            if (soundController.currentVolume < soundController.maxVolume) {
                                soundController.raiseVolume(AudioManager.STREAM_RING, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_ALLOW_RINGER_MODES);
                            } else {
                                soundController.raiseVolume(AudioManager.STREAM_MUSIC, AudioManager.FLAG_ALLOW_RINGER_MODES);
                            }
                            break;
                        case 1016:
                            // Uses the same currentVolume and maxVolume test as the raise case to
                            // choose between the ring and music streams.
                            if (soundController.currentVolume < soundController.maxVolume) {
                                soundController.lowerVolume(AudioManager.STREAM_RING, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_ALLOW_RINGER_MODES);
                            } else {
                                soundController.lowerVolume(AudioManager.STREAM_MUSIC, AudioManager.FLAG_ALLOW_RINGER_MODES);
                            }
                            break;
                    }
                }
            } catch (Exception e) {
                Log.d("TouchService", e.getMessage());
            }
        }
    }
    public class ActionClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            try {
                if (view.getId() == R.id.boost_action) {
                    view.startAnimation(scaleAnimation);
                    // The boost animation plays on the button while BoostTask runs on the shared
                    // thread pool, so it can run alongside other AsyncTasks, including
                    // AppLoadTask.
                    memoryBooster.new BoostTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                } else if (view.getId() == R.id.lock_action) {
                    ComponentName adminReceiver = new ComponentName(TouchService.this, AdminReceiver.class);
                    // Without an active device admin, PermissionHelperActivity is opened with type
                    // 2 and an explanatory message instead of locking. The popup is hidden either
                    // way.
                    if (!devicePolicyManager.isAdminActive(adminReceiver)) {
                        Intent i = new Intent(TouchService.this, PermissionHelperActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.putExtra("type", 2);
                        i.putExtra("message", getString(R.string.device_admin_permission));
                        TouchService.this.startActivity(i);
                    } else {
                        devicePolicyManager.lockNow();
                    }
                    TouchService.this.hidePopup();
                } else if (view.getId() == R.id.screenshot_action) {
                    hidePopup();
                    Intent screenshotIntent = new Intent(TouchService.this, CaptureScreenActivity.class);
                    screenshotIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(screenshotIntent);
                } else if (view.getId() == R.id.setting_action) {
                    switchPage(2, false);
                } else if (view.getId() == R.id.home_action) {
                    hidePopup();
                    ActionUtils.performAction(TouchService.this, AccessibilityService.GLOBAL_ACTION_HOME);
                } else if (view.getId() == R.id.recent_action) {
                    hidePopup();
                    ActionUtils.performAction(TouchService.this, AccessibilityService.GLOBAL_ACTION_RECENTS);
                } else if (view.getId() == R.id.favourite_action) {
                    switchPage(3, false);
                }
            } catch (Exception e) {
                Log.d("TouchService", e.getMessage());
            }
        }
    }
}
