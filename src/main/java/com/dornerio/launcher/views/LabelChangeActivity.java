package com.dornerio.launcher.views;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.launcher.ui.tasks.ErrorToastRunnable;

import app.launcher.core.model.IconItem;

import app.settings.LabelAdapter;

import iphone.ios.launcher_ios_iphone_pro.R;

import java.io.File;
import java.util.ArrayList;

/**
 * This activity is used to create activity for the change a application label by user
 *
 */
public class LabelChangeActivity extends AppCompatActivity implements View.OnClickListener
{
    /**
     * The global application context
     */
    public Context appContext;

    /**
     * The recycler view adapter
     */
    public LabelAdapter adapter;

    /**
     * The go back button
     */
    public TextView backButton;

    /**
     * The progress loader icon
     */
    public AppCompatImageView progressIcon;

    /**
     * The loader container layout
     */
    public LinearLayout progressLayout;

    /**
     * The spinning animation
     */
    public Animation spinnerAnimation;

    /**
     * The icon items loaded from the icons database
     */
    public ArrayList<IconItem> items = new ArrayList<IconItem>();

    /**
     * Handler for the delayed task
     */
    public Handler handler = new Handler();

    /**
     * The size of the application icon
     */
    public int hiddenAppSize;

    /**
     * Shows the loader, then loads the icon list from the icons database after a short delay.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        appContext = getApplicationContext();
        setContentView(R.layout.activity_change_label);

        RecyclerView recyclerView = findViewById(R.id.list_apps);
        recyclerView.setNestedScrollingEnabled(false);

        progressIcon = findViewById(R.id.progress);
        progressLayout = findViewById(R.id.progress_layout);

        // Initialize spinner animation
        spinnerAnimation = AnimationUtils.loadAnimation(this, R.anim.ios_spinner_rotate);

        backButton = findViewById(R.id.action_back);

        // Initialize Recycler View
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter is built over the items list. The load task refills that list in place and
        // only then notifies the adapter.
        adapter = new LabelAdapter(appContext, items, this);
        recyclerView.setAdapter(adapter);

        // Get the image size
        hiddenAppSize = appContext.getResources().getDimensionPixelSize(R.dimen.item_hidden_app_size);

        // Fades the loader in over 100 ms. The load is posted after the same 100 ms because it
        // runs on the main thread, and running it sooner would hold up the fade.
        progressLayout.setAlpha(0f);
        progressLayout.setVisibility(View.VISIBLE);
        progressLayout.animate().alpha(1f).setDuration(100).start();
        progressIcon.startAnimation(spinnerAnimation);

        // Load icons after 100ms
        handler.postDelayed(loadAppsTask, 100);

        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view)
    {
        if (view.getId() == R.id.action_back)
        {
            finish();
        }
    }

    /**
     * Task posted on the main handler to load the icons from the database
     */
    public Runnable loadAppsTask = new Runnable()
    {
        @Override
        public void run() {
            // Posted through a Handler created on the main thread, so it runs there and may touch
            // the adapter and views directly.
            Cursor cursor = null;
            SQLiteDatabase db = null;

            try
            {
                // Clear the previous items in list
                items.clear();

                File databaseFile = appContext.getDatabasePath("app_icons.db");
                String dbPath = databaseFile.getPath();
                db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READONLY);
                // Passing no column list returns all columns. Rows come back sorted by label, so
                // the list shows in alphabetical order.
                cursor = db.query("icons", null, null, null, null, null, "label ASC");

                if (cursor != null)
                {
                    while (cursor.moveToNext())
                    {
                        // Get the label
                        String appName = cursor.getString(cursor.getColumnIndexOrThrow("label"));

                        // Get the component name
                        String componentName = cursor.getString(cursor.getColumnIndexOrThrow("componentName"));
                        byte[] imageData = cursor.getBlob(cursor.getColumnIndex("icon"));

                        // Scale the app icon to the item size
                        Bitmap bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
                        // Each icon is scaled to a square of hiddenAppSize pixels with filtering.
                        // For example, a 40dp dimension at density 3.0 gives 120 x 120.
                        Bitmap appIcon = Bitmap.createScaledBitmap(bitmap, hiddenAppSize, hiddenAppSize, true);

                        // Create an icon item instance
                        IconItem iconItem = new IconItem(appName, componentName, appIcon);

                        // Add item in list
                        items.add(iconItem);
                    }

                    cursor.close();
                }
                db.close();

                // Notify adapter to rerender
                adapter.notifyDataSetChanged();

                progressIcon.clearAnimation();
                progressLayout.setVisibility(View.GONE);
            }
            catch (Exception e)
            {
                // Any exception ends up here, such as a missing database file or a missing label
                // or componentName column. The loader is removed and an error toast is shown.
                if (cursor != null) {
                    cursor.close();
                }
                if (db != null) {
                    db.close();
                }

                progressIcon.clearAnimation();
                progressLayout.setVisibility(View.GONE);

                runOnUiThread(new ErrorToastRunnable(appContext));
            }
        }
    };

    /**
     * Sent on every stop, including when this screen only goes to the background, so the launcher
     * reloads even if no label changed.
     */
    @Override
    public void onStop()
    {
        super.onStop();

        // Ask the launcher to reload so label changes show
        try
        {
            Intent intent = new Intent("com.dornerio.launcher3.ACTION_FORCE_RELOAD_LAUNCHER");
            sendBroadcast(intent);
        }
        catch (Exception e)
        {
            Log.e("LabelChangeActivity", e.getMessage());
        }
    }
}
