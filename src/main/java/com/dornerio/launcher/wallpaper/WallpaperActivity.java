/*
 * Shows a wallpaper picker and applies the chosen image to the device. onCreate puts two local
 * items into a three-column grid, then sends a Volley JSON request whose listeners receive this
 * activity. initPreviewPager builds the swipeable preview from wallpaperItems minus its first
 * entry, and the confirm button uses the pager's current page as an index into that same reduced
 * list. Confirming loads the image as a bitmap with Glide, sets it as the home wallpaper and, on
 * Android N and later, as the lock-screen wallpaper, then closes the activity. onCreate and
 * onPause both stop MyWallpaperService if it is running.
 */
package com.dornerio.launcher.wallpaper;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import com.dornerio.launcher3.Constants;
import com.dornerio.launcher3.TextViewCustomFont;

import iphone.ios.launcher_ios_iphone_pro.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("rawtypes")
public class WallpaperActivity extends AppCompatActivity implements WallpaperCallback, View.OnClickListener {
    public WallpaperGridAdapter gridAdapter;
    public List<WallpaperItem> wallpaperItems;
    /**
     * Holds the same order as wallpaperItems without position DEFAULT_INDEX, so pager page p maps
     * to wallpaperItems position p + 1. It stays null until initPreviewPager runs.
     */
    public ArrayList<WallpaperItem> itemsWithoutDefault;
    public RecyclerView wallpaperGrid;
    public ViewPager previewPager;
    public ConstraintLayout previewLayout;
    public LinearLayout progressLayout;
    public AppCompatImageView progressImage;
    public Animation spinnerAnimation;
    public TextViewCustomFont backButton;
    public TextViewCustomFont confirmButton;
    public JsonObjectRequest wallpaperRequest;
    public RequestQueue requestQueue;
    // Link tới file json
    public String wallpaperJsonUrl = "https://raw.githubusercontent.com/sample-dev/launcher_ios_json/main/wallpaper.json";
    /**
     * Position in wallpaperItems of the entry that is left out of the preview pager.
     */
    public static final int DEFAULT_INDEX = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper);

        wallpaperItems = new ArrayList<WallpaperItem>();
        // Two built-in entries exist before any network data arrives. The adapter is then handed
        // this list object itself, not a copy made here.
        wallpaperItems.add(new WallpaperItem(0, String.valueOf(DEFAULT_INDEX)));
        wallpaperItems.add(new WallpaperItem(1, String.valueOf(1)));

        gridAdapter = new WallpaperGridAdapter(this);
        gridAdapter.wallpapers = wallpaperItems;
        gridAdapter.notifyDataSetChanged();

        wallpaperGrid = findViewById(R.id.grid_wallpaper);
        backButton = findViewById(R.id.action_back);
        previewLayout = findViewById(R.id.wallpaper_preview);
        previewPager = findViewById(R.id.view_pager);
        confirmButton = findViewById(R.id.confirm_button);

        wallpaperGrid.setLayoutManager(new GridLayoutManager(this, 3));
        wallpaperGrid.setAdapter(gridAdapter);
        // The gap between grid cells comes from the column_spacing dimension, read in pixels.
        wallpaperGrid.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.column_spacing)));

        // Tải giao diện vòng quay và hoạt ảnh
        spinnerAnimation = AnimationUtils.loadAnimation(this, R.anim.ios_spinner_rotate);
        progressLayout = findViewById(R.id.progress_layout);
        progressImage = findViewById(R.id.progress);

        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        // Yêu cầu lấy json từ máy chủ wallpaper.json
        wallpaperRequest = new JsonObjectRequest(wallpaperJsonUrl,
                new WallpaperResponseListener(this),
                new WallpaperErrorListener(this));
        // Built with only a URL and two listeners, this request is sent as a GET. Both listeners
        // receive this activity as their argument.
        requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(wallpaperRequest);

        // Stops the live wallpaper service on entry if it is running; onPause does the same again
        // on exit.
        if (Constants.isServiceRunning(MyWallpaperService.class, this)) {
            stopService(new Intent(this, MyWallpaperService.class));
        }
    }

    @Override
    public void onPause() {
        // This broadcast goes out on every pause, not only after confirming, so receivers of this
        // action hear about it whenever the picker leaves the foreground.
        Intent customWallpaperChanged = new Intent("com.dornerio.launcher3.ACTION_WALLPAPER_CUSTOM_CHANGED");
        sendBroadcast(customWallpaperChanged);
        if (Constants.isServiceRunning(MyWallpaperService.class, this)) {
            stopService(new Intent(this, MyWallpaperService.class));
        }
        super.onPause();
    }

	/** Khởi tạo View Pager */
    public static void initPreviewPager(WallpaperActivity activity) {
        // A fresh list is built on each call, so removing the default entry here does not change
        // wallpaperItems or the grid's list.
        activity.itemsWithoutDefault = new ArrayList<WallpaperItem>();
        activity.itemsWithoutDefault.addAll(activity.wallpaperItems);
        // DEFAULT_INDEX is an int, so this calls remove(int) and drops the element at position 0
        // instead of searching for an equal object.
        activity.itemsWithoutDefault.remove(DEFAULT_INDEX);

        WallpaperPagerAdapter adapter = new WallpaperPagerAdapter(activity, activity.itemsWithoutDefault);
        activity.previewPager.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.confirm_button: {
                // Get current wallpaper item
                WallpaperItem wallpaper = itemsWithoutDefault.get(previewPager.getCurrentItem());

                // Hiển thị biểu tượng xoay trong khi đợi tải xuống
                progressLayout.setAlpha(0F);
                // Alpha is set to zero first, so the layout fades in over 168 ms instead of
                // appearing at full opacity.
                progressLayout.setVisibility(View.VISIBLE);
                progressLayout.animate().alpha(1F).setDuration(168L).start();
                progressImage.startAnimation(spinnerAnimation);

                // Tải hình nền vào bitmap
                RequestBuilder<Bitmap> requestBitmap = Glide.with(this).asBitmap();
                // Items whose type is 1 load the bundled raw image; every other item loads from
                // its source value.
                requestBitmap.load(wallpaper.type == 1 ? R.raw.wallpaper_default_1 : wallpaper.source);
                // DiskCacheStrategy.ALL keeps both the fetched data and the decoded result on
                // disk, so the same remote image can be served from the cache next time.
                requestBitmap
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(new SimpleTarget() {

                            @Override
                            public void onResourceReady(Object resource, Transition transition) {
                                Bitmap result = (Bitmap) resource;
                                try {
                                    WallpaperManager wallpaperManager = WallpaperManager.getInstance(WallpaperActivity.this);
                                    // A failure here is shown to the user as a toast, but the
                                    // lock-screen step below still runs.
                                    wallpaperManager.setBitmap(result);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    Toast.makeText(WallpaperActivity.this, R.string.wallpaper_set_error, Toast.LENGTH_SHORT).show();
                                }
                                try {
                                    // This overload exists only from API 24. A null crop hint uses
                                    // the whole bitmap, and true allows the wallpaper to be backed
                                    // up.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(WallpaperActivity.this);
                                        wallpaperManager.setBitmap(result, null, true, WallpaperManager.FLAG_LOCK);
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                // The activity finishes after both attempts whatever their result,
                                // which also brings onPause and its broadcast.
                                WallpaperActivity.this.finish();
                            }
                        });
                break;
            }
            case R.id.action_back: {
                finish();
                break;
            }
        }
    }
}
