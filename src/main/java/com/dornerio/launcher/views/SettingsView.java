/*
 * Builds the launcher's settings screen as a scrolling view whose rows open activities, other
 * apps, store pages, dialogs or system settings through one onClick switch. A boolean "stop_ads"
 * value in SharedPreferences decides two things: whether the gated rows open their target or show
 * the stop-ads popup, and whether the constructor sets up ads and the banner. The constructor also
 * connects the billingClient field. Purchase results from that client flow into handlePurchases,
 * which checks, acknowledges and records subscription purchases, then recreates the activity. The
 * popup leads either to connectBillingAndQuery and querySubscriptionDetails or to a rewarded ad
 * load, while getAdSize and getAnchoredAdSize size the banner that loadBannerAd builds.
 */
package com.dornerio.launcher.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.RemoteException;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TtsSpan;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;

import c.b.a.a.b_2;
import c.b.a.a.c_2;
import c.b.a.a.d_2;
import c.b.a.a.e_2;
import c.b.a.a.g_2;
import c.b.a.a.h_2;
import c.b.a.a.l;
import c.b.a.a.s;
import c.b.a.a.v;
import c.b.a.a.y;
import c.e.b.b.a.f_2;
import c.e.b.b.a.i_2;
import c.e.b.b.a.k_2;
import c.e.b.b.h.a.aq;
import c.e.b.b.h.a.d80;
import c.e.b.b.h.a.db0;
import c.e.b.b.h.a.eo;
import c.e.b.b.h.a.er;
import c.e.b.b.h.a.i10;
import c.e.b.b.h.a.lm;
import c.e.b.b.h.a.ln;
import c.e.b.b.h.a.mr;
import c.e.b.b.h.a.n10;
import c.e.b.b.h.a.q70;
import c.e.b.b.h.a.tp;
import c.e.b.b.h.a.up;
import c.e.b.b.h.a.wp;
import c.e.b.b.h.a.xp;
import c.e.b.b.h.a.yp;
import c.e.b.b.h.a.z70;
import c.e.b.b.h.a.zp;
import app.launcher.utils.ActionUtils;
import app.settings.SettingsDialogCloseListener;
import app.settings.DialogCancelFinishListener;
import app.settings.DialogOkFinishListener;
import app.settings.ActivityHolder;
import app.settings.SettingsAdListener;
import app.settings.SettingsAdLoader;
import app.settings.SettingsOpenClickListener;
import app.settings.SettingsDismissClickListener;
import app.settings.SettingsOpenDismissClickListener;
import app.settings.NoopDialogClickListener;
import app.settings.SettingsDialogDismissListener;
import app.settings.ReloadLauncherClickListener;
import app.settings.DefaultLauncherClickListener;
import app.settings.SubscriptionQueryListener;
import app.settings.PopupShowTask;
import app.settings.SettingsRefreshTask;
import com.dornerio.launcher3.Constants;

import com.android.billingclient.api.Purchase;
import com.dornerio.assistivetouch.HomeActivity;
import com.dornerio.assistivetouch.easytouch.MasterApplication;
import com.dornerio.launcher.moreapps.ActivityAds;
import com.dornerio.launcher.wallpaper.WallpaperActivity;
import com.dornerio.launcher3.widget.EditWidgetHomeActivity;

import iphone.ios.launcher_ios_iphone_pro.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import org.json.JSONObject;

/**
 * The view is passed as the third argument to each d_2 it creates, and its R override below
 * receives purchase updates from that object. All row clicks are routed to the single onClick
 * method because every row registers this view as its listener.
 */
public class SettingsView extends NestedScrollView implements View.OnClickListener, h_2 {
   public static final int defaultValue = 0;
   public View rootView;
   /**
    * Set by casting the constructor's context, so inflating this view from a context that is not
    * an Activity fails with ClassCastException before any row is wired up.
    */
   public Activity activity;
   public SettingsItem assistiveTouchItem;
   public SettingsItem changeIconItem;
   public SettingsItem changeLabelItem;
   public SettingsItem chooseWallpaperItem;
   /**
    * Replaced by connectBillingAndQuery when the current client does not report ready, so other
    * code must read the field at use time instead of caching it.
    */
   public c_2 billingClient;
   public c.e.b.b.a.d0.a_2 rewardedAd;
   public SettingsItem configAnimationItem;
   public SettingsItem configWeatherItem;
   public SettingsItem configWidgetItem;
   public SettingsItem controlCenterItem;
   public SettingsItem downloadItem;
   public SettingsItem helpItem;
   /**
    * Stays null until loadBannerAd runs; the constructor's resume block checks it for null before
    * touching it.
    */
   public i_2 mAdView;
   public FrameLayout mAdViewLayout;
   public SettingsItem makeDefaultLauncherItem;
   /**
    * Created on the first Help click and reused afterwards; openHowToUseLink cancels it, so that
    * method must only run after a Help click has set this field.
    */
   public Dialog helpDialog;
   public SettingsItem musicAppItem;
   public SettingsItem notificationAppItem;
   public SettingsItem notificationBadgesItem;
   public SettingsItem rateItem;
   public SettingsItem reloadLauncherItem;
   public RelativeLayout rl;
   public SettingsItem layoutSettingItem;
   public SettingsItem shareItem;
   /**
    * Code of the gated row last tapped: 1 layout settings, 2 notification listener settings, 3
    * widget editor, 4 weather, 5 animations, 6 wallpaper, 7 label change, 8 icon change. Each
    * gated case in onClick writes it before checking the subscription flag.
    */
   public int stopAction;
   /**
    * Replaced each time showStopAdsPopup runs; the popup's own click handlers dismiss whichever
    * instance this field holds at click time.
    */
   public PopupWindow stopAdsPopup;
   public SettingsItem updateItem;
   public Context context;
   /**
    * Callback for acknowledge requests sent from handlePurchases. Only a result code of 0 has an
    * effect: it stores true and recreates the activity so screens built afterwards read the new
    * flag; any other code leaves the stored value as it was.
    */
   public b_2 purchaseListener = new b_2() {
      public void a(g_2 billingResult) {
         if (billingResult.a == 0) {
            saveSubscribeValue(SettingsView.this, true);
            SettingsView.this.activity.recreate();
         }

      }
   };

   /**
    * Steps run in a fixed order: inflate and wire rows, possibly show the rating dialog, connect
    * billing, then, only for users without the stored flag, show the stop-ads popup, run ads setup
    * and schedule the banner refresh.
    */
   public SettingsView(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.context = context;
      this.activity = (Activity)context;
      // Inflating with this view as parent and attachToRoot true makes the layout's children part
      // of this scroll view, so the findViewById calls below search that layout.
      this.rootView = LayoutInflater.from(context).inflate(R.layout.settings_view, this, true);
      this.assistiveTouchItem = this.rootView.findViewById(R.id.assistive_touch);
      this.controlCenterItem = this.rootView.findViewById(R.id.control_center);
      this.notificationAppItem = this.rootView.findViewById(R.id.notification_app);
      this.musicAppItem = this.rootView.findViewById(R.id.music_app);
      this.helpItem = this.rootView.findViewById(R.id.help);
      this.notificationBadgesItem = this.rootView.findViewById(R.id.notification_badges);
      this.configWidgetItem = this.rootView.findViewById(R.id.config_widget);
      this.configWeatherItem = this.rootView.findViewById(R.id.config_weather);
      this.configAnimationItem = this.rootView.findViewById(R.id.config_animation);
      this.makeDefaultLauncherItem = this.rootView.findViewById(R.id.make_default_launcher);
      this.chooseWallpaperItem = this.rootView.findViewById(R.id.choose_wallpaper);
      this.changeLabelItem = this.rootView.findViewById(R.id.change_label);
      this.changeIconItem = this.rootView.findViewById(R.id.change_icon);
      this.reloadLauncherItem = this.rootView.findViewById(R.id.reload_launcher);
      this.layoutSettingItem = this.rootView.findViewById(R.id.layout_setting);
      this.rateItem = this.rootView.findViewById(R.id.rate);
      this.shareItem = this.rootView.findViewById(R.id.share);
      this.downloadItem = this.rootView.findViewById(R.id.download);
      this.updateItem = this.rootView.findViewById(R.id.update);
      this.assistiveTouchItem.setOnClickListener(this);
      this.controlCenterItem.setOnClickListener(this);
      this.notificationAppItem.setOnClickListener(this);
      this.musicAppItem.setOnClickListener(this);
      this.helpItem.setOnClickListener(this);
      this.notificationBadgesItem.setOnClickListener(this);
      this.configWidgetItem.setOnClickListener(this);
      this.configAnimationItem.setOnClickListener(this);
      this.configWeatherItem.setOnClickListener(this);
      this.makeDefaultLauncherItem.setOnClickListener(this);
      this.chooseWallpaperItem.setOnClickListener(this);
      this.changeLabelItem.setOnClickListener(this);
      this.changeIconItem.setOnClickListener(this);
      this.reloadLauncherItem.setOnClickListener(this);
      this.layoutSettingItem.setOnClickListener(this);
      this.rateItem.setOnClickListener(this);
      this.shareItem.setOnClickListener(this);
      this.downloadItem.setOnClickListener(this);
      this.updateItem.setOnClickListener(this);
      // Hides the badges row when the shared constant says badges are unsupported; its click case
      // stays in onClick but cannot be reached while the row is gone.
      if (!Constants.notificationBadgesSupported) {
         this.notificationBadgesItem.setVisibility(GONE);
      }

      // The cast throws ClassCastException if the application context is not a MasterApplication.
      MasterApplication application = (MasterApplication)this.activity.getApplicationContext();
      // Not cancelable and not closed by outside touches, so only the two button listeners
      // attached below can close this rating dialog.
      Dialog mDialog = new Dialog(this.activity);
      mDialog.setCancelable(false);
      mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      mDialog.setCanceledOnTouchOutside(false);
      mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      mDialog.setContentView(R.layout.pp_rate_dialog);
      mDialog.findViewById(R.id.btn5StareRate).setOnClickListener(new SettingsDialogDismissListener(this, mDialog));
      mDialog.findViewById(R.id.IV_Close).setOnClickListener(new SettingsDialogCloseListener(this, mDialog));
      // nextInt(5) yields 0 to 4 and the test accepts 0, 2 and 4, so the rating dialog appears on
      // about three of every five constructions.
      Random random = new Random();
      if (random.nextInt(5) % 2 == 0) {
         mDialog.show();
      }

      // Checked here so a null context fails with a clear message before the client is
      // constructed.
      Context billingContext = this.context;
      if (billingContext == null) {
         throw new IllegalArgumentException("Please provide a valid Context.");
      }

      // The client is stored before connecting so the connection callback, which runs later, can
      // read SettingsView.this.billingClient.
      d_2 client = new d_2(null, billingContext, this);
      this.billingClient = client;
      client.c(new e_2() {
         @Override
         public void a(g_2 billingResult) {
            // After a successful connection the stored "subs" purchases decide the flag: any
            // purchases go to handlePurchases, while an empty or null list writes false, so a
            // lapsed subscription turns ads and the gates back on.
            if (billingResult.a == 0) {
               List<Purchase> purchases = SettingsView.this.billingClient.b("subs").a;
               if (purchases != null && purchases.size() > 0) {
                  SettingsView.this.handlePurchases(purchases);
               } else {
                  saveSubscribeValue(SettingsView.this, false);
               }
            }

         }

         @Override
         public void b() {
         }
      });
      // Everything in this block is skipped for subscribed users, so they get no popup, no ads
      // setup and no banner.
      if (!this.getSubscribeValueFromPref()) {
         this.showStopAdsPopup();

         // Mobile Ads SDK initialization
         Context adsContext = this.context;
         SettingsAdListener initListener = new SettingsAdListener(this);
         aq adsManager = aq.a();
         // The d flag is tested and set while holding the lock on b, so two constructions sharing
         // this manager cannot both enter the setup branch; a later caller only adds its listener
         // to the list.
         synchronized (adsManager.b) {
            if (adsManager.d) {
               aq.a().a.add(initListener);
            } else if (adsManager.e) {
               adsManager.c();
            } else {
               adsManager.d = true;
               aq.a().a.add(initListener);
               if (adsContext == null) {
                  throw new IllegalArgumentException("Context cannot be null.");
               }

               // A RemoteException anywhere in the setup is logged and swallowed, so the
               // constructor goes on to the banner steps even when setup failed part way.
               try {
                  if (i10.b == null) {
                     i10.b = new i10();
                  }

                  i10.b.a(adsContext, null);
                  adsManager.d(adsContext);
                  adsManager.c_4.F2(new zp(adsManager));
                  adsManager.c_4.q2(new n10());
                  adsManager.c_4.b();
                  adsManager.c_4.m2(null, new c.e.b.b.f.b_2<>(null));
                  Objects.requireNonNull(adsManager.f);
                  Objects.requireNonNull(adsManager.f);
                  mr.a(adsContext);
                  er<Boolean> initFlag = mr.c3;
                  // When the flag read through ln.d.c is false and b() does not end in "0", the
                  // logged message says initialization is unavailable for this session, g is
                  // replaced with yp, and xp, built with the listener, is posted to the db0.b
                  // handler.
                  if (!ln.d.c.a(initFlag).booleanValue() && !adsManager.b().endsWith("0")) {
                     c.e.b.b.c.a_2.C2("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                     adsManager.g = new yp(adsManager);
                     db0.b.post(new xp(adsManager, initListener));
                  }
               } catch (RemoteException e) {
                  c.e.b.b.c.a_2.K2("MobileAdsSettingManager initialization failed", e);
               }
            }
         }

         // Resume the banner if one already exists
         k_2 adView = this.mAdView;
         if (adView != null) {
            wp adManager = adView.k;
            Objects.requireNonNull(adManager);
            try {
               // A RemoteException from e() is logged with its message and not rethrown, so a
               // failed resume does not stop the banner scheduling below.
               eo remoteAdManager = adManager.i;
               if (remoteAdManager != null) {
                  remoteAdManager.e();
               }
            } catch (RemoteException e) {
               c.e.b.b.c.a_2.M2("#007 Could not call remote method.", e);
            }
         }

         // View.post runs SettingsRefreshTask later on the UI thread, after the view is attached,
         // rather than inside the constructor, so the ad container found here can have a measured
         // width by then.
         this.mAdViewLayout = this.findViewById(R.id.ad_view_container);
         this.mAdViewLayout.post(new SettingsRefreshTask(this));
      }

   }

   /**
    * Static twin of saveSubscribeValueToPref for callers holding a view reference; commit writes
    * synchronously and its boolean result is ignored.
    */
   public static void saveSubscribeValue(SettingsView view, boolean subscribed) {
      view.getPreferenceEditObject().putBoolean("stop_ads", subscribed).commit();
   }

   /**
    * Removing the container's children first keeps one banner in it even when called repeatedly.
    * getAdSize reads the container width, so calling this after layout gives a width based on the
    * container; before layout the width is 0 and the screen width is used instead.
    */
   public static void loadBannerAd(SettingsView view) {
      view.mAdView = new i_2(view.context);
      view.mAdView.setAdUnitId(view.getResources().getString(R.string.banner_id));
      view.mAdViewLayout.removeAllViews();
      view.mAdViewLayout.addView(view.mAdView);
      c.e.b.b.a.g_2 adSize = view.getAdSize();
      view.mAdView.setAdSize(adSize);
      view.mAdView.a(new f_2(new f_2.a_2()));
   }

   /**
    * Opens how_to_use_link_id first and, on any exception, how_to_use_link. The fallback call is
    * not guarded, so if it also throws, the exception propagates and the dialog is left open;
    * otherwise helpDialog is cancelled, which needs the field to be non-null.
    */
   public static void openHowToUseLink(SettingsView view) {
      try {
         Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(view.context.getString(R.string.how_to_use_link_id)));
         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         view.context.startActivity(intent);
      } catch (Exception e) {
         Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(view.context.getString(R.string.how_to_use_link)));
         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         view.context.startActivity(intent);
      }

      view.helpDialog.cancel();
   }

   @Override
   public void onClick(View view) {
      Intent intent;
      switch(view.getId()) {
         case R.id.assistive_touch:
            this.context.startActivity(new Intent(this.context, HomeActivity.class));
            break;
         // Shared pattern for the gated rows: stopAction is set first, then without the stored
         // flag only the popup appears and nothing starts. With the flag, the eight checks compare
         // the value just written, so exactly one matches; for icon change, code 8 starts
         // IconChangeActivity and the other seven checks do nothing.
         case R.id.change_icon:
            this.stopAction = 8;
            if (!this.getSubscribeValueFromPref()) {
               this.showStopAdsPopup();
            } else {
               if (this.stopAction == 1) {
                  intent = new Intent(this.context, LayoutSettingActivity.class);
                  this.context.startActivity(intent);
               }

               if (this.stopAction == 2) {
                  intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                  this.context.startActivity(intent);
               }

               if (this.stopAction == 3) {
                  intent = new Intent(this.context, EditWidgetHomeActivity.class);
                  this.context.startActivity(intent);
               }

               if (this.stopAction == 4) {
                  intent = new Intent(this.context, WeatherSettingActivity.class);
                  this.context.startActivity(intent);
               }

               if (this.stopAction == 5) {
                  intent = new Intent(this.context, AnimationsActivity.class);
                  this.context.startActivity(intent);
               }

               if (this.stopAction == 6) {
                  intent = new Intent(this.context, WallpaperActivity.class);
                  this.context.startActivity(intent);
               }

               if (this.stopAction == 7) {
                  intent = new Intent(this.context, LabelChangeActivity.class);
                  this.context.startActivity(intent);
               }

               if (this.stopAction == 8) {
                  intent = new Intent(this.context, IconChangeActivity.class);
                  this.context.startActivity(intent);
               }
            }
            break;
         // Same gate as the icon row with code 7, so a subscribed user reaches
         // LabelChangeActivity.
         case R.id.change_label:
            this.stopAction = 7;
            if (!this.getSubscribeValueFromPref()) {
               this.showStopAdsPopup();
            } else {
               if (this.stopAction == 1) {
                  intent = new Intent(this.context, LayoutSettingActivity.class);
                  this.context.startActivity(intent);
               }

               if (this.stopAction == 2) {
                  intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                  this.context.startActivity(intent);
               }

               if (this.stopAction == 3) {
                  intent = new Intent(this.context, EditWidgetHomeActivity.class);
                  this.context.startActivity(intent);
               }

               if (this.stopAction == 4) {
                  intent = new Intent(this.context, WeatherSettingActivity.class);
                  this.context.startActivity(intent);
               }

               if (this.stopAction == 5) {
                  intent = new Intent(this.context, AnimationsActivity.class);
                  this.context.startActivity(intent);
               }

               if (this.stopAction == 6) {
                  intent = new Intent(this.context, WallpaperActivity.class);
                  this.context.startActivity(intent);
               }

               if (this.stopAction == 7) {
                  intent = new Intent(this.context, LabelChangeActivity.class);
                  this.context.startActivity(intent);
               }

               if (this.stopAction == 8) {
                  intent = new Intent(this.context, IconChangeActivity.class);
                  this.context.startActivity(intent);
               }
            }
            break;
         // Same gate with code 6, opening WallpaperActivity when the flag is stored.
         case R.id.choose_wallpaper:
            this.stopAction = 6;
            if (!this.getSubscribeValueFromPref()) {
               this.showStopAdsPopup();
            } else {
               if (this.stopAction == 1) {
                  intent = new Intent(this.context, LayoutSettingActivity.class);
                  this.context.startActivity(intent);
               }

               if (this.stopAction == 2) {
                  intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                  this.context.startActivity(intent);
               }

               if (this.stopAction == 3) {
                  intent = new Intent(this.context, EditWidgetHomeActivity.class);
                  this.context.startActivity(intent);
               }

               if (this.stopAction == 4) {
                  intent = new Intent(this.context, WeatherSettingActivity.class);
                  this.context.startActivity(intent);
               }

               if (this.stopAction == 5) {
                  intent = new Intent(this.context, AnimationsActivity.class);
                  this.context.startActivity(intent);
               }

               if (this.stopAction == 6) {
                  intent = new Intent(this.context, WallpaperActivity.class);
                  this.context.startActivity(intent);
               }

               if (this.stopAction == 7) {
                  intent = new Intent(this.context, LabelChangeActivity.class);
                  this.context.startActivity(intent);
               }

               if (this.stopAction == 8) {
                  intent = new Intent(this.context, IconChangeActivity.class);
                  this.context.startActivity(intent);
               }
            }
            break;
         // Same gate with code 5, opening AnimationsActivity when the flag is stored.
         case R.id.config_animation:
            this.stopAction = 5;
            if (!this.getSubscribeValueFromPref()) {
               this.showStopAdsPopup();
            } else {
               if (this.stopAction == 1) {
                  intent = new Intent(this.context, LayoutSettingActivity.class);
                  this.context.startActivity(intent);
               }

               if (this.stopAction == 2) {
                  intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                  this.context.startActivity(intent);
               }

               if (this.stopAction == 3) {
                  intent = new Intent(this.context, EditWidgetHomeActivity.class);
                  this.context.startActivity(intent);
               }

               if (this.stopAction == 4) {
                  intent = new Intent(this.context, WeatherSettingActivity.class);
                  this.context.startActivity(intent);
               }

               if (this.stopAction == 5) {
                  intent = new Intent(this.context, AnimationsActivity.class);
                  this.context.startActivity(intent);
               }

               if (this.stopAction == 6) {
                  intent = new Intent(this.context, WallpaperActivity.class);
                  this.context.startActivity(intent);
               }

               if (this.stopAction == 7) {
                  intent = new Intent(this.context, LabelChangeActivity.class);
                  this.context.startActivity(intent);
               }

               if (this.stopAction == 8) {
                  intent = new Intent(this.context, IconChangeActivity.class);
                  this.context.startActivity(intent);
               }
            }
            break;
         // Same gate with code 4, opening WeatherSettingActivity when the flag is stored.
         case R.id.config_weather:
            this.stopAction = 4;
            if (!this.getSubscribeValueFromPref()) {
               this.showStopAdsPopup();
            } else {
               if (this.stopAction == 1) {
                  intent = new Intent(this.context, LayoutSettingActivity.class);
                  this.context.startActivity(intent);
               }

               if (this.stopAction == 2) {
                  intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                  this.context.startActivity(intent);
               }

               if (this.stopAction == 3) {
                  intent = new Intent(this.context, EditWidgetHomeActivity.class);
                  this.context.startActivity(intent);
               }

               if (this.stopAction == 4) {
                  intent = new Intent(this.context, WeatherSettingActivity.class);
                  this.context.startActivity(intent);
               }

               if (this.stopAction == 5) {
                  intent = new Intent(this.context, AnimationsActivity.class);
                  this.context.startActivity(intent);
               }

               if (this.stopAction == 6) {
                  intent = new Intent(this.context, WallpaperActivity.class);
                  this.context.startActivity(intent);
               }

               if (this.stopAction == 7) {
                  intent = new Intent(this.context, LabelChangeActivity.class);
                  this.context.startActivity(intent);
               }

               if (this.stopAction == 8) {
                  intent = new Intent(this.context, IconChangeActivity.class);
                  this.context.startActivity(intent);
               }
            }
            break;
         // Same gate with code 3, opening EditWidgetHomeActivity when the flag is stored.
         case R.id.config_widget:
            this.stopAction = 3;
            if (!this.getSubscribeValueFromPref()) {
               this.showStopAdsPopup();
            } else {
               if (this.stopAction == 1) {
                  intent = new Intent(this.context, LayoutSettingActivity.class);
                  this.context.startActivity(intent);
               }

               if (this.stopAction == 2) {
                  intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                  this.context.startActivity(intent);
               }

               if (this.stopAction == 3) {
                  intent = new Intent(this.context, EditWidgetHomeActivity.class);
                  this.context.startActivity(intent);
               }

               if (this.stopAction == 4) {
                  intent = new Intent(this.context, WeatherSettingActivity.class);
                  this.context.startActivity(intent);
               }

               if (this.stopAction == 5) {
                  intent = new Intent(this.context, AnimationsActivity.class);
                  this.context.startActivity(intent);
               }

               if (this.stopAction == 6) {
                  intent = new Intent(this.context, WallpaperActivity.class);
                  this.context.startActivity(intent);
               }

               if (this.stopAction == 7) {
                  intent = new Intent(this.context, LabelChangeActivity.class);
                  this.context.startActivity(intent);
               }

               if (this.stopAction == 8) {
                  intent = new Intent(this.context, IconChangeActivity.class);
                  this.context.startActivity(intent);
               }
            }
            break;
         // Missing companion app leads to its store page. Otherwise an explicit component is
         // started with two extras; if that start throws, for example because the named activity
         // does not exist, launchApp falls back to the package's launch intent.
         case R.id.control_center:
            if (!this.isPackageInstalled(this.context.getString(R.string.control_center_package))) {
               this.openStoreListing(this.context.getString(R.string.control_center_package));
            } else {
               try {
                  Intent controlCenterIntent = new Intent();
                  controlCenterIntent.setComponent(new ComponentName(this.context.getString(R.string.control_center_package), this.context.getString(R.string.control_center_activity)));
                  controlCenterIntent.putExtra("hideLayoutIntro", true);
                  controlCenterIntent.putExtra("not_show_rating_dialog", true);
                  this.context.startActivity(controlCenterIntent);
               } catch (Exception e) {
                  this.launchApp(this.context.getString(R.string.control_center_package));
               }
            }
            break;
         case R.id.download:
            this.context.startActivity(new Intent(this.context, ActivityAds.class));
            break;
         // The dialog object is reused, but setContentView inflates a fresh layout each time, so
         // the title, image and button listeners are set again on every click. Any exception is
         // caught and its message discarded, so a failure here shows nothing.
         case R.id.help:
            try {
               if (this.helpDialog == null) {
                  this.helpDialog = new Dialog(this.context);
               }

               this.helpDialog.setContentView(R.layout.help_dialog);
               TextView titleView = this.helpDialog.findViewById(R.id.title);
               AppCompatImageView appCompatImageView = this.helpDialog.findViewById(R.id.image_app);
               titleView.setText(this.context.getText(R.string.how_to_use));
               appCompatImageView.setImageResource(2131230839);
               appCompatImageView.setOnClickListener(new SettingsOpenClickListener(this));
               this.helpDialog.findViewById(R.id.bt_cancel).setOnClickListener(new SettingsDismissClickListener(this));
               this.helpDialog.findViewById(R.id.bt_ok).setOnClickListener(new SettingsOpenDismissClickListener(this));
               this.helpDialog.show();
            } catch (Exception e) {
               e.getMessage();
            }
            break;
         // Same gate with code 1, opening LayoutSettingActivity when the flag is stored.
         case R.id.layout_setting:
            this.stopAction = 1;
            if (!this.getSubscribeValueFromPref()) {
               this.showStopAdsPopup();
            } else {
               if (this.stopAction == 1) {
                  intent = new Intent(this.context, LayoutSettingActivity.class);
                  this.context.startActivity(intent);
               }

               if (this.stopAction == 2) {
                  intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                  this.context.startActivity(intent);
               }

               if (this.stopAction == 3) {
                  intent = new Intent(this.context, EditWidgetHomeActivity.class);
                  this.context.startActivity(intent);
               }

               if (this.stopAction == 4) {
                  intent = new Intent(this.context, WeatherSettingActivity.class);
                  this.context.startActivity(intent);
               }

               if (this.stopAction == 5) {
                  intent = new Intent(this.context, AnimationsActivity.class);
                  this.context.startActivity(intent);
               }

               if (this.stopAction == 6) {
                  intent = new Intent(this.context, WallpaperActivity.class);
                  this.context.startActivity(intent);
               }

               if (this.stopAction == 7) {
                  intent = new Intent(this.context, LabelChangeActivity.class);
                  this.context.startActivity(intent);
               }

               if (this.stopAction == 8) {
                  intent = new Intent(this.context, IconChangeActivity.class);
                  this.context.startActivity(intent);
               }
            }
            break;
         // Asks the package manager which activity answers the home intent. A match on this
         // launcher's package and IOSLauncher class means it is already default. Otherwise the
         // answer is searched for among all home activities; when it is not one of them, as when
         // the system returns its chooser instead of a home app, there is no default.
         case R.id.make_default_launcher:
            ActivityHolder launcherHelper = new ActivityHolder((Activity)this.context);
            Intent homeIntent = new Intent("android.intent.action.MAIN");
            homeIntent.addCategory("android.intent.category.HOME");
            ResolveInfo defaultHome = launcherHelper.activity.getPackageManager().resolveActivity(homeIntent, 0);
            ActivityHolder.DefaultLauncherState state;
            if ("com.dornerio.launcher3".equals(defaultHome.activityInfo.applicationInfo.packageName)
                    && "com.dornerio.launcher3.ioslauncher.IOSLauncher".equals(defaultHome.activityInfo.name)) {
               // Neither the equal-to-this-launcher case nor the no-default case opens the dialog;
               // both fall through to launching the home intent below.
               state = ActivityHolder.DefaultLauncherState.GEL_IS_DEFAULT;
            } else if (defaultHome.activityInfo != null) {
               // The answer counts as a real home app only if both class name and package name
               // match one entry; matching the class name alone is not enough.
               Iterator<ResolveInfo> homeIterator = launcherHelper.activity.getPackageManager().queryIntentActivities(homeIntent, 0).iterator();
               boolean isKnownHome = false;
               while (homeIterator.hasNext()) {
                  ResolveInfo candidate = homeIterator.next();
                  if (candidate.activityInfo.name.equals(defaultHome.activityInfo.name)
                          && candidate.activityInfo.packageName.equals(defaultHome.activityInfo.packageName)) {
                     isKnownHome = true;
                     break;
                  }
               }

               if (isKnownHome) {
                  state = ActivityHolder.DefaultLauncherState.OTHER_LAUNCHER_IS_DEFAULT;
               } else {
                  state = ActivityHolder.DefaultLauncherState.NO_DEFAULT;
               }
            } else {
               state = ActivityHolder.DefaultLauncherState.NO_DEFAULT;
            }

            // Only when another launcher is default does the user get a dialog naming it. With no
            // home settings screen, the dialog's positive button opens the current launcher's app
            // details page instead, where its default can be cleared.
            if (state != ActivityHolder.DefaultLauncherState.GEL_IS_DEFAULT && state != ActivityHolder.DefaultLauncherState.NO_DEFAULT) {
               CharSequence homeLabel = defaultHome.loadLabel(launcherHelper.activity.getPackageManager());
               CharSequence message;
               Intent settingsIntent;
               if (launcherHelper.activity.getPackageManager().resolveActivity(new Intent("android.settings.HOME_SETTINGS"), 0) == null) {
                  message = launcherHelper.activity.getString(R.string.change_default_home_dialog_body, homeLabel);
                  settingsIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", defaultHome.activityInfo.packageName, null));
               } else {
                  settingsIntent = new Intent("android.settings.HOME_SETTINGS");
                  // The TtsSpan covers the whole message, so screen readers speak the separate
                  // _tts string instead of the displayed text.
                  SpannableString spannableMessage = new SpannableString(launcherHelper.activity.getString(R.string.change_default_home_dialog_body_settings, homeLabel));
                  spannableMessage.setSpan(new TtsSpan.TextBuilder(launcherHelper.activity.getString(R.string.change_default_home_dialog_body_settings_tts, homeLabel)).build(), 0, spannableMessage.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                  message = spannableMessage;
               }

               (new AlertDialog.Builder(launcherHelper.activity)).setIcon(R.drawable.ic_icon).setMessage(message).setNegativeButton(launcherHelper.activity.getString(android.R.string.cancel), new DialogOkFinishListener(launcherHelper)).setOnCancelListener(new DialogCancelFinishListener(launcherHelper)).setPositiveButton(launcherHelper.activity.getString(android.R.string.ok), new DefaultLauncherClickListener(launcherHelper, settingsIntent)).create().show();
            } else {
               // With this launcher as default or no default set, starting the home intent either
               // returns to this launcher or makes the system ask which home app to use.
               Intent launchHomeIntent = new Intent("android.intent.action.MAIN");
               launchHomeIntent.addCategory("android.intent.category.HOME");
               launchHomeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
               launcherHelper.activity.startActivity(launchHomeIntent);
            }
            break;
         // Same install check and explicit-component start as the control center row, without
         // extras; a failed start falls back to launchApp.
         case R.id.music_app:
            if (!this.isPackageInstalled(this.context.getString(R.string.music_package))) {
               this.openStoreListing(this.context.getString(R.string.music_package));
            } else {
               try {
                  Intent musicIntent = new Intent();
                  musicIntent.setComponent(new ComponentName(this.context.getString(R.string.music_package), this.context.getString(R.string.music_package_activity)));
                  this.context.startActivity(musicIntent);
               } catch (Exception e) {
                  this.launchApp(this.context.getString(R.string.music_package));
               }
            }
            break;
         // Same pattern for the notification app, using its own package and activity strings.
         case R.id.notification_app:
            if (!this.isPackageInstalled(this.context.getString(R.string.notification_package))) {
               this.openStoreListing(this.context.getString(R.string.notification_package));
            } else {
               try {
                  Intent notificationIntent = new Intent();
                  notificationIntent.setComponent(new ComponentName(this.context.getString(R.string.notification_package), this.context.getString(R.string.notification_package_activity)));
                  this.context.startActivity(notificationIntent);
               } catch (Exception e) {
                  this.launchApp(this.context.getString(R.string.notification_package));
               }
            }
            break;
         // Same gate with code 2; a subscribed user lands on the system notification listener
         // settings screen.
         case R.id.notification_badges:
            this.stopAction = 2;
            if (!this.getSubscribeValueFromPref()) {
               this.showStopAdsPopup();
            } else {
               if (this.stopAction == 1) {
                  intent = new Intent(this.context, LayoutSettingActivity.class);
                  this.context.startActivity(intent);
               }

               if (this.stopAction == 2) {
                  intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                  this.context.startActivity(intent);
               }

               if (this.stopAction == 3) {
                  intent = new Intent(this.context, EditWidgetHomeActivity.class);
                  this.context.startActivity(intent);
               }

               if (this.stopAction == 4) {
                  intent = new Intent(this.context, WeatherSettingActivity.class);
                  this.context.startActivity(intent);
               }

               if (this.stopAction == 5) {
                  intent = new Intent(this.context, AnimationsActivity.class);
                  this.context.startActivity(intent);
               }

               if (this.stopAction == 6) {
                  intent = new Intent(this.context, WallpaperActivity.class);
                  this.context.startActivity(intent);
               }

               if (this.stopAction == 7) {
                  intent = new Intent(this.context, LabelChangeActivity.class);
                  this.context.startActivity(intent);
               }

               if (this.stopAction == 8) {
                  intent = new Intent(this.context, IconChangeActivity.class);
                  this.context.startActivity(intent);
               }
            }
            break;
         // Both rows open this app's own store details page through rateApp.
         case R.id.rate:
         case R.id.update:
            this.rateApp();
            break;
         // The reload itself happens in ReloadLauncherClickListener, only after the user confirms
         // with OK; Cancel goes to a listener that is given this view.
         case R.id.reload_launcher:
            androidx.appcompat.app.AlertDialog.Builder reloadLauncher = new androidx.appcompat.app.AlertDialog.Builder(this.getContext());
            reloadLauncher.setTitle(this.context.getString(R.string.reload_launcher_attend));
            reloadLauncher.setPositiveButton(this.context.getString(android.R.string.ok), new ReloadLauncherClickListener(this));
            reloadLauncher.setNegativeButton(this.context.getString(android.R.string.cancel), new NoopDialogClickListener(this));
            reloadLauncher.show();
            break;
         // The shared text is the share title directly followed by the store details address for
         // this package and two newlines. Any exception, such as no app handling the chooser,
         // becomes a short toast.
         case R.id.share:
            try {
               Intent sharingIntent = new Intent("android.intent.action.SEND");
               sharingIntent.setType("text/plain");
               sharingIntent.putExtra("android.intent.extra.SUBJECT", this.context.getString(R.string.app_name));
               String shareBody = this.context.getString(R.string.share_app_title) + "https://play.google.com/store/apps/details?id=" + this.context.getPackageName() + "\n\n";
               sharingIntent.putExtra("android.intent.extra.TEXT", shareBody);
               this.context.startActivity(Intent.createChooser(sharingIntent, this.context.getString(R.string.choose_app)));
            } catch (Exception e) {
               Toast.makeText(this.context, this.context.getString(R.string.application_not_found), Toast.LENGTH_SHORT).show();
            }
            break;
         default:
            throw new IllegalStateException("Unexpected value: " + view.getId());
      }

      // Runs after every handled case, including those that only showed the popup or a dialog, so
      // the slide animation is requested even when no activity started.
      this.activity.overridePendingTransition(R.anim.right_to_left, R.anim.right_to_left_exit);
   }

   /**
    * Converts the container width to dp for getAnchoredAdSize. Example: an unlaid-out container
    * reports 0, so a 1080 px screen at density 3.0 is used, giving 1080 / 3.0 = 360 dp.
    */
   private c.e.b.b.a.g_2 getAdSize() {
      Display display = this.activity.getWindowManager().getDefaultDisplay();
      DisplayMetrics outMetrics = new DisplayMetrics();
      display.getMetrics(outMetrics);
      float density = outMetrics.density;
      float adWidthPixels = this.mAdViewLayout.getWidth();
      if (adWidthPixels == 0.0F) {
         adWidthPixels = (float)outMetrics.widthPixels;
      }

      int adWidth = (int)(adWidthPixels / density);
      return getAnchoredAdSize(this.context, adWidth);
   }

   /**
    * Height depends on both width and screen height. When no context, resources, metrics or
    * configuration are available, maxHeight stays -1 and the preset q is returned in place of a
    * computed size.
    */
   private static c.e.b.b.a.g_2 getAnchoredAdSize(Context context, int adWidthDp) {
      c.e.b.b.a.g_2 defaultSize = c.e.b.b.a.g_2.i;
      Handler handler = db0.b;
      DisplayMetrics displayMetrics = null;
      Configuration configuration = null;
      int maxHeight = -1;
      if (context != null) {
         Resources resources = (context.getApplicationContext() != null ? context.getApplicationContext() : context).getResources();
         if (resources != null) {
            displayMetrics = resources.getDisplayMetrics();
         }

         if (displayMetrics != null) {
            configuration = resources.getConfiguration();
         }

         if (displayMetrics != null && configuration != null) {
            int screenHeight = configuration.orientation == configuration.orientation ? displayMetrics.heightPixels : displayMetrics.widthPixels;
            // Screen height in dp; for example 2400 px at density 3.0 rounds to 800.
            maxHeight = Math.round((float)screenHeight / displayMetrics.density);
         }
      }

      c.e.b.b.a.g_2 adSize;
      if (maxHeight == -1) {
         adSize = c.e.b.b.a.g_2.q;
      } else {
         // Height cap is 15% of the screen height in dp but never above 90; for 800 dp that is
         // min(90, 120) = 90.
         int adHeight = Math.min(90, Math.round((float)maxHeight * 0.15F));
         // Five width tiers: above 655 dp scales a 728 by 90 shape, 633 to 655 uses 81, 527 to 632
         // scales 468 by 60, 433 to 526 uses 68, and the rest scale 320 by 50. Each result is
         // capped and then raised to at least 50. Example: 360 dp gives round(56.25) = 56, within
         // both bounds, so 360 by 56.
         if (adWidthDp > 655) {
            int scaledHeight = Math.round((float)adWidthDp / 728.0F * 90.0F);
            adHeight = Math.max(Math.min(scaledHeight, adHeight), 50);
         } else if (adWidthDp > 632) {
            adHeight = Math.max(Math.min(81, adHeight), 50);
         } else if (adWidthDp > 526) {
            int scaledHeight = Math.round((float)adWidthDp / 468.0F * 60.0F);
            adHeight = Math.max(Math.min(scaledHeight, adHeight), 50);
         } else if (adWidthDp > 432) {
            adHeight = Math.max(Math.min(68, adHeight), 50);
         } else {
            int scaledHeight = Math.round((float)adWidthDp / 320.0F * 50.0F);
            // Because the floor of 50 is applied after the cap, a short screen still gets 50: a
            // maxHeight of 300 dp gives a cap of 45, and max(min(x, 45), 50) = 50.
            adHeight = Math.max(Math.min(scaledHeight, adHeight), 50);
         }

         adSize = new c.e.b.b.a.g_2(adWidthDp, adHeight);
      }

      adSize.d = true;
      return adSize;
   }

   /**
    * Handles only purchases whose b() is "stop_ads"; other entries are skipped. A state of 1 is
    * checked and acknowledged or recorded, 2 is left alone, and 0 clears the flag. A failed or
    * erroring signature check returns at once, so purchases later in the list are not looked at.
    */
   public void handlePurchases(List<Purchase> purchases) {
      Iterator<Purchase> iterator = purchases.iterator();

      while(iterator.hasNext()) {
         Purchase purchase = iterator.next();
         boolean isStopAds = "stop_ads".equals(purchase.b());
         boolean validSignature = false;
         if (isStopAds && purchase.a() == 1) {
            String signedData = purchase.a;
            String signature = purchase.b;

            boolean verified;
            try {
               // An IOException during checking counts as a failed signature, which ends the whole
               // loop through the return below.
               verified = ActionUtils.verifyPurchase("YOUR_BASE64_ENCODED_PUBLIC_KEY", signedData, signature);
            } catch (IOException e) {
               verified = validSignature;
            }

            validSignature = verified;
            if (!validSignature) {
               return;
            }

            // A purchase whose JSON lacks "acknowledged" counts as acknowledged because of the
            // true default, and goes to the flag branch instead of being acknowledged again.
            if (!purchase.c.optBoolean("acknowledged", true)) {
               JSONObject jo = purchase.c;
               // The token comes from "token", falling back to "purchaseToken", and an empty value
               // is caught by the TextUtils check below instead of being sent.
               String alternativeId = jo.optString("token", jo.optString("purchaseToken"));
               if (alternativeId == null) {
                  throw new IllegalArgumentException("Purchase token must be set");
               }

               c.b.a.a.a_2 acknowledgePurchaseParams = new c.b.a.a.a_2();
               acknowledgePurchaseParams.a = alternativeId;
               c_2 client = this.billingClient;
               b_2 listener = this.purchaseListener;
               d_2 clientImpl = (d_2)client;
               g_2 br;
               // Each early result is passed to purchaseListener at the end of this chain; since
               // that listener acts only on code 0, these paths leave the stored flag unchanged.
               if (!clientImpl.a()) {
                  br = c.b.a.a.q.l;
               } else if (TextUtils.isEmpty(acknowledgePurchaseParams.a)) {
                  c.e.b.b.h.i.a_2.b("BillingClient", "Please provide a valid purchase token.");
                  br = c.b.a.a.q.i;
               } else if (!clientImpl.m) {
                  br = c.b.a.a.q.b;
               } else {
                  // The listener is called by the client once the request finishes
                  if (clientImpl.g(new y(clientImpl, acknowledgePurchaseParams, listener), 30000L, new c.b.a.a.z(listener)) != null) {
                     continue;
                  }

                  // When g returns null the request was not dispatched, so the client's d() result
                  // is reported to the listener right away instead.
                  br = clientImpl.d();
               }

               listener.a(br);
            } else if (!this.getSubscribeValueFromPref()) {
               this.saveSubscribeValueToPref(true);
               this.activity.recreate();
            }
         } else if (isStopAds && purchase.a() == 2) {
            // Pending purchases are left as they are
         } else if ("stop_ads".equals(purchase.b()) && purchase.a() == 0) {
            // A state of 0 only clears the flag without recreating, so ads and the gates return
            // the next time the screen is built.
            this.saveSubscribeValueToPref(false);
         }
      }
   }

   /**
    * Queries details for the single "stop_ads" subscription. The first check chooses q.l when the
    * client is not ready, otherwise q.k or q.h according to h, and the query runs only when the
    * chosen result's code is 0; otherwise the method returns with no callback.
    */
   public final void querySubscriptionDetails() {
      ArrayList<String> skus = new ArrayList<>();
      skus.add("stop_ads");
      List<String> skuList = new ArrayList<>(skus);
      d_2 subscriptionClient = (d_2)this.billingClient;
      // Only query when subscriptions are supported
      if ((!subscriptionClient.a() ? c.b.a.a.q.l : subscriptionClient.h ? c.b.a.a.q.k : c.b.a.a.q.h).a == 0) {
         c_2 billingClient = this.billingClient;
         SubscriptionQueryListener listener = new SubscriptionQueryListener(this);
         d_2 billingClientImpl = (d_2)billingClient;
         g_2 result;
         if (!billingClientImpl.a()) {
            result = c.b.a.a.q.l;
         } else if (TextUtils.isEmpty("subs")) {
            c.e.b.b.h.i.a_2.b("BillingClient", "Please fix the input params. SKU type can't be empty.");
            result = c.b.a.a.q.f;
         } else {
            ArrayList<s> skusList = new ArrayList<>();

            for (String sku : skuList) {
               // Each SKU must be non-empty or an IllegalArgumentException is thrown before any
               // request is dispatched.
               if (TextUtils.isEmpty(sku)) {
                  throw new IllegalArgumentException("SKU must be set.");
               }

               skusList.add(new s(sku));
            }

            // A non-null return means the request went out and SubscriptionQueryListener will
            // receive its result later, so nothing more is done here.
            if (billingClientImpl.g(new l(billingClientImpl, "subs", skusList, listener), 30000L, new v(listener)) != null) {
               return;
            }

            result = billingClientImpl.d();
         }

         // Synchronous failures reach the same listener with a null list, so that listener must
         // accept null.
         listener.a(result, null);
      }
   }

   @Override
   public void R(g_2 billingResult, List<Purchase> list) {
      int responseCode = billingResult.a;
      if (responseCode == 0 && list != null) {
         this.handlePurchases(list);
      } else if (responseCode == 7) {
         List<Purchase> purchases = this.billingClient.b("subs").a;
         if (purchases != null) {
            this.handlePurchases(purchases);
         }
      }

   }

   /**
    * Called from the popup's stop-ads targets. A ready client queries at once; otherwise a new
    * client replaces the field and the query runs only after a connection result of 0, so a failed
    * connection leaves the tap with no visible effect.
    */
   public void connectBillingAndQuery() {
      if (this.billingClient.a()) {
         this.querySubscriptionDetails();
      } else {
         Context context = this.context;
         if (context == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
         }

         d_2 client = new d_2(null, context, this);
         this.billingClient = client;
         client.c(new e_2() {
            @Override
            public void a(g_2 billingResult) {
               if (billingResult.a == 0) {
                  SettingsView.this.querySubscriptionDetails();
               }

            }

            @Override
            public void b() {
            }
         });
      }

   }

   /**
    * If no launch intent exists, the flag step is skipped and startActivity is still called; any
    * exception from that call, including one from a null intent, is turned into a long toast.
    */
   public void launchApp(String packName) {
      try {
         Intent i = this.context.getPackageManager().getLaunchIntentForPackage(packName);
         if (i != null) {
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         }

         this.context.startActivity(i);
      } catch (Exception e) {
         Toast.makeText(this.context, R.string.application_not_found, Toast.LENGTH_LONG).show();
      }

   }

   /**
    * getPackageInfo throws when the package is missing, which the catch turns into false; any
    * other exception also yields false, and a returned package name that differs from the request
    * gives false too.
    */
   public boolean isPackageInstalled(String packName) {
      boolean found = true;

      try {
         PackageManager pm = this.context.getPackageManager();
         if (!pm.getPackageInfo(packName, 0).packageName.equals(packName)) {
            found = false;
         }
      } catch (Exception e) {
         found = false;
      }

      return found;
   }

   /**
    * Each call builds a new full-screen popup. Two targets start billing, one requests a rewarded
    * ad and dismisses the popup, and one only dismisses. Showing is posted to the rl view because
    * a PopupWindow needs its anchor attached; posting defers the show until the view hierarchy can
    * take it.
    */
   public final void showStopAdsPopup() {
      this.rl = this.findViewById(R.id.rl);
      LayoutInflater inf = (LayoutInflater)this.context.getSystemService("layout_inflater");
      View popupView = inf.inflate(R.layout.popup_stop_ads, null);
      this.stopAdsPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      this.stopAdsPopup.setElevation(5.0F);
      TextView stopAdText = popupView.findViewById(R.id.stopad);
      stopAdText.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            SettingsView.this.connectBillingAndQuery();
         }
      });
      LinearLayout stopAdsLayout = popupView.findViewById(R.id.stopads);
      stopAdsLayout.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            SettingsView.this.connectBillingAndQuery();
         }
      });
      TextView showAdText = popupView.findViewById(R.id.showad);
      showAdText.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // Load a rewarded ad
            tp builder = new tp();
            builder.d.add("YOUR_TEST_DEVICE_ID");
            // The request is built from the tp builder after one test device id has been added to
            // its d list.
            up adRequest = new up(builder);
            Context applicationContext = SettingsView.this.context;
            String adUnitId = SettingsView.this.getResources().getString(R.string.reward);
            SettingsAdLoader adLoadCallback = new SettingsAdLoader(SettingsView.this);
            c.e.b.b.c.a_2.i(applicationContext, "Context cannot be null.");
            c.e.b.b.c.a_2.i(adUnitId, "AdUnitId cannot be null.");
            c.e.b.b.c.a_2.i(adLoadCallback, "LoadCallback cannot be null.");
            z70 loadedAd = new z70(applicationContext, adUnitId);
            try {
               q70 adLoader = loadedAd.a;
               // With no loader the request is skipped and the load callback never runs, but the
               // popup below is still dismissed.
               if (adLoader != null) {
                  adLoader.c4(lm.a.a(loadedAd.b, adRequest), new d80(adLoadCallback, loadedAd));
               }
            } catch (RemoteException e) {
               c.e.b.b.c.a_2.M2("#007 Could not call remote method.", e);
            }

            // The popup closes right after the request is sent, without waiting for the ad to load
            // or fail.
            SettingsView.this.stopAdsPopup.dismiss();
         }
      });
      TextView closeText = popupView.findViewById(R.id.textView3);
      closeText.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            SettingsView.this.stopAdsPopup.dismiss();
         }
      });
      this.findViewById(R.id.rl).post(new PopupShowTask(this));
   }

   /**
    * Opens this app's own store details page; if no activity can handle it, a short toast replaces
    * it.
    */
   public final void rateApp() {
      Intent rateIntent;
      try {
         rateIntent = this.createStoreIntent("https://play.google.com/store/apps/details?id=" + this.context.getPackageName());
         this.context.startActivity(rateIntent);
      } catch (ActivityNotFoundException e) {
         Toast.makeText(this.context, this.context.getString(R.string.application_not_found), Toast.LENGTH_SHORT).show();
      }

   }

   /**
    * String.format with no arguments returns the text unchanged as long as it holds no percent
    * sign. NO_HISTORY keeps the store page off the back stack, while NEW_DOCUMENT with
    * MULTIPLE_TASK opens it as its own task.
    */
   public final Intent createStoreIntent(String url) {
      String formattedUrl = String.format(url);
      Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(formattedUrl));
      intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
      return intent;
   }

   /**
    * Store details page for another package; without an activity that can view it, a long toast is
    * shown.
    */
   public final void openStoreListing(String packageId) {
      try {
         this.context.startActivity(this.createStoreIntent("https://play.google.com/store/apps/details?id=" + packageId));
      } catch (ActivityNotFoundException e) {
         Toast.makeText(this.context, R.string.application_not_found, Toast.LENGTH_LONG).show();
      }

   }

   /**
    * Writes the same file and key that getSubscribeValueFromPref reads; commit blocks until the
    * write finishes.
    */
   public final void saveSubscribeValueToPref(boolean subscribed) {
      this.getPreferenceEditObject().putBoolean("stop_ads", subscribed).commit();
   }

   private SharedPreferences.Editor getPreferenceEditObject() {
      // Mode 0 is MODE_PRIVATE; the file and the key inside it are both named "stop_ads".
      SharedPreferences prefs = this.context.getSharedPreferences("stop_ads", 0);
      return prefs.edit();
   }

   private SharedPreferences getPreferenceObject() {
      return this.context.getSharedPreferences("stop_ads", 0);
   }

   /**
    * Defaults to false when the key was never written, so a fresh install shows ads and the
    * stop-ads popup on gated rows until a purchase is recorded.
    */
   private boolean getSubscribeValueFromPref() {
      return this.getPreferenceObject().getBoolean("stop_ads", false);
   }
}
