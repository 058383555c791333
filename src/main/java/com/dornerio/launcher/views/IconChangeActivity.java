/*
 * Screen that lists each app icon stored in the icons table of app_icons.db, sorted by label, and
 * lets the user replace one. A spinner fades in, and 100 ms later loadIconsTask fills iconItems
 * and notifies the adapter. showIconDialog, called with a row's holder, offers built-in IconPack
 * icons or a crop screen. selectedHolder remembers that row between starting the crop screen and
 * onActivityResult, which previews the new icon and broadcasts ACTION_ICON_CHANGED. Stopping the
 * screen always broadcasts a launcher reload.
 */
package com.dornerio.launcher.views;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.settings.IconChangeAdapter;
import app.settings.IconPickerAdapter;
import app.launcher.utils.ActionUtils;
import app.launcher.core.apps.IconsDatabase;
import app.launcher.ui.IconPack;
import app.launcher.ui.tasks.ErrorToastRunnable;
import app.launcher.core.model.IconItem;
import c.k.a.a.d_2;
import c.k.a.a.f_2;

import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImageView;

import iphone.ios.launcher_ios_iphone_pro.R;

import java.util.ArrayList;

public class IconChangeActivity extends AppCompatActivity implements View.OnClickListener {
	public Context appContext;
	public ArrayList<IconItem> iconItems = new ArrayList<IconItem>();
	public IconChangeAdapter iconAdapter;
	public LinearLayout progressLayout;
	public AppCompatImageView progressIcon;
	public Animation spinnerAnimation;
	public TextView backText;
	public Dialog pickerDialog = null;

	/**
	 * The row whose icon is being replaced; null when no replacement is pending.
	 */
	public IconChangeAdapter.IconChangeListener selectedHolder = null;
	public int iconSize;
	/**
	 * Created with the activity, so tasks posted here, including loadIconsTask, run on the looper
	 * of the thread that created the activity.
	 */
	public Handler handler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = this.getApplicationContext();
		setContentView(R.layout.activity_change_icon);

		RecyclerView listApps = findViewById(R.id.list_apps);
		listApps.setNestedScrollingEnabled(false);
		progressIcon = findViewById(R.id.progress);
		progressLayout = findViewById(R.id.progress_layout);
		spinnerAnimation = AnimationUtils.loadAnimation(this, R.anim.ios_spinner_rotate);
		backText = findViewById(R.id.action_back);

		LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
		layoutManager.setOrientation(RecyclerView.VERTICAL);
		listApps.setLayoutManager(layoutManager);

		iconAdapter = new IconChangeAdapter(appContext, iconItems, this);
		listApps.setAdapter(iconAdapter);

		// Every loaded icon is scaled to a square of this size.
		iconSize = appContext.getResources().getDimensionPixelSize(R.dimen.item_hidden_app_size);

		progressLayout.setAlpha(0f);
		progressLayout.setVisibility(View.VISIBLE);
		progressLayout.animate().alpha(1f).setDuration(100).start();
		progressIcon.startAnimation(spinnerAnimation);
		// The 100 ms delay lets the spinner's fade-in start before the database is read.
		handler.postDelayed(loadIconsTask, 100);

		backText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.action_back:
				this.finish();
				break;
		}
	}

	public Runnable loadIconsTask = new Runnable() {
		@Override
		@SuppressWarnings("WrongThread")
		public void run() {
			Cursor cursor = null;
			SQLiteDatabase db = null;
			try {
				iconItems.clear();
				// The database is opened read-only, and rows come back in ascending label order,
				// for example "Calendar" before "Camera".
				db = SQLiteDatabase.openDatabase(appContext.getDatabasePath("app_icons.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
				cursor = db.query("icons", null, null, null, null, null, "label ASC");
				if (cursor != null) {
					while (cursor.moveToNext()) {
						// getColumnIndexOrThrow throws when label or componentName is missing,
						// which sends control to the catch block.
						String label = cursor.getString(cursor.getColumnIndexOrThrow("label"));
						String componentName = cursor.getString(cursor.getColumnIndexOrThrow("componentName"));
						byte[] iconBlob = cursor.getBlob(cursor.getColumnIndex("icon"));
						// Each blob is decoded and scaled with filtering to iconSize by iconSize,
						// whatever its original aspect ratio.
						Bitmap icon = BitmapFactory.decodeByteArray(iconBlob, 0, iconBlob.length);
						icon = Bitmap.createScaledBitmap(icon, iconSize, iconSize, true);
						IconItem item = new IconItem(label, componentName, icon);
						iconItems.add(item);
					}
					cursor.close();
				}
				db.close();
				// The adapter is notified only after the whole table has been read, so the list
				// appears in one step.
				iconAdapter.notifyDataSetChanged();
				progressIcon.clearAnimation();
				progressLayout.setVisibility(View.GONE);
			}
			catch (Exception e) {
				// On any failure the cursor and database are closed if they were opened, the
				// spinner is removed and an error toast is posted.
				if (cursor != null) cursor.close();
				if (db != null) db.close();
				progressIcon.clearAnimation();
				progressLayout.setVisibility(View.GONE);
				runOnUiThread(new ErrorToastRunnable(appContext));
			}
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 203: result of the image crop screen started from the icon dialog
		if (requestCode == 203) {
			CropImageView.CropResult result = null;
			if (data != null) {
				result = (d_2) data.getParcelableExtra("CROP_IMAGE_EXTRA_RESULT");
			}
			if (resultCode == RESULT_OK) {
				Uri uri = result.l;
				try {
					// The broadcast names the selected row's component and carries icon id -1 and
					// the cropped file's path. The same file is decoded and resized to
					// IconsDatabase.ICON_SIZE for the row's preview. Because sendBroadcast comes
					// last, any exception before it means nothing is sent.
					Intent intent = new Intent("com.dornerio.launcher3.ACTION_ICON_CHANGED");
					intent.putExtra("EXTRA_COMPONENT_NAME", selectedHolder.componentText.getText().toString());
					intent.putExtra("EXTRA_ICON_ID", -1);
					intent.putExtra("EXTRA_ICON_PATH", uri.getPath());

					Bitmap icon = BitmapFactory.decodeFile(uri.getPath());
					icon = ActionUtils.resizeBitmap(icon, IconsDatabase.ICON_SIZE);
					this.selectedHolder.iconView.setImageBitmap(icon);

					this.appContext.sendBroadcast(intent);
				} catch (Exception e) {
				}
			} else if (resultCode == 204) {
				Exception error = result.m;
				// For result code 204 the pending selection is dropped.
				selectedHolder = null;
			}
		}
	}

	public void showIconDialog(final IconChangeAdapter.IconChangeListener holder) {
		try {
			// One dialog per activity is created and reused, and its content view is set again on
			// each call so the listeners bind to the new holder.
			if (pickerDialog == null) pickerDialog = new Dialog(this);
			pickerDialog.setContentView(R.layout.dialog_change_icon);
			GridView gridview = pickerDialog.findViewById(R.id.list_choose);
			gridview.setAdapter(new IconPickerAdapter(appContext, IconPack.icons));
			// The holder receives the grid clicks and a reference to the dialog.
			gridview.setOnItemClickListener(holder);
			holder.dialog = pickerDialog;
			pickerDialog.findViewById(R.id.bt_cancel).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Cancelling clears any pending selection.
					pickerDialog.cancel();
					selectedHolder = null;
				}
			});
			pickerDialog.findViewById(R.id.bt_ok).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The holder is stored before the crop screen starts, so onActivityResult can
					// update that row.
					selectedHolder = holder;
					f_2 options = new f_2();
					options.n = CropImageView.Guidelines.ON;

					options.a();
					options.a();
					Intent intent = new Intent();
					intent.setClass(IconChangeActivity.this, CropImageActivity.class);
					Bundle bundle = new Bundle();
					bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", null);
					bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", options);
					intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle);
					// Request code 203 ties the crop result back to onActivityResult, and the
					// dialog is cancelled right after the launch.
					IconChangeActivity.this.startActivityForResult(intent, 203);
					pickerDialog.cancel();
				}
			});
			pickerDialog.show();
		}
		catch (Exception ex) {
			// Any exception while building or showing the dialog is swallowed, so the dialog may
			// simply not appear.
			ex.getMessage();
		}
	}


	@Override
	public void onStop() {
		super.onStop();
		try {
			// Sent on every stop, so the launcher reloads even when no icon changed.
			sendBroadcast(new Intent("com.dornerio.launcher3.ACTION_FORCE_RELOAD_LAUNCHER"));
		}
		catch (Exception e) {
			Log.e("IconChangeActivity", e.getMessage());
		}
	}
}
