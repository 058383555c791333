/*
 * Captures the screen through a MediaProjection. onCreate starts a background HandlerThread and
 * asks the user for capture permission. onActivityResult keeps the granted result, and 500 ms
 * later startCapture runs on that thread and creates a virtual display that renders into the
 * CaptureHelper's ImageReader surface. The activity finishes as soon as the result arrives, so the
 * capture goes on in handlerThread after the activity is gone. ProjectionStopCallback releases the
 * display and stops the thread when the projection ends, while a refused request stops the thread
 * at once.
 */
package com.dornerio.assistivetouch.easytouch;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import core.assistive.touch.capture.CaptureHelper;

import iphone.ios.launcher_ios_iphone_pro.R;

public class ScreenShotActivity extends Activity {
	/**
	 * Static, so it is shared by every instance; startCapture resets it to 0 each time a capture
	 * begins.
	 */
	public static int imageCount;
	// Screen capture member variables
	public final ToneGenerator toneGenerator =
			new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME);
	/**
	 * Built with the instance and started in onCreate. A thread can be started only once, so each
	 * capture needs a new activity instance.
	 */
	public final HandlerThread handlerThread =
			new HandlerThread(getClass().getSimpleName(), Process.THREAD_PRIORITY_BACKGROUND);
	public CaptureHelper captureSurface;
	public MediaProjectionManager projectionManager;
	public MediaProjection mediaProjection;
	public VirtualDisplay virtualDisplay;
	public int resultCode;
	public Intent resultData;
	public Handler captureHandler;
	public NotificationManager notificationManager;
	public Uri imageUri;

	/**
	 * create a notification showing that the screen has been captured
	 */
	@SuppressLint("NewApi")
	public final void showCaptureNotification() {
		try {
			// With no image URI there is nothing to open, so no notification is posted.
			if (imageUri == null) {
				return;
			}
			notificationManager =
					(NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			// A fixed id means each new capture notification replaces the previous one rather than
			// stacking.
			int notificationId = 0;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				String description = getString(R.string.screenshot);
				int importance = NotificationManager.IMPORTANCE_HIGH;
				// Creating a channel whose id already exists is allowed, and the platform keeps
				// that channel's importance, so calling this again is harmless.
				NotificationChannel mChannel = new NotificationChannel("CaptureScreen",
						"Capture Screen Notification", importance);
				mChannel.setDescription(description);
				mChannel.setShowBadge(true);
				mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
				notificationManager.createNotificationChannel(mChannel);
			}

			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(imageUri, "image/*");
			// Lets the app that handles ACTION_VIEW read imageUri without holding its own
			// permission.
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

			// FLAG_ONE_SHOT lets the intent fire once. FLAG_IMMUTABLE stops the receiver from
			// changing the view intent.
			PendingIntent pendingIntent =
					PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
			NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "CaptureScreen");
			builder.setSmallIcon(R.drawable.ic_screenshot_done);
			builder.setContentTitle(getString(R.string.screenshot_captured));
			builder.setContentText(getString(R.string.tap_here_to_view));
			builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
			builder.setContentIntent(pendingIntent);
			builder.setAutoCancel(true);

			Notification notification = builder.build();
			if (notificationManager != null) {
				notificationManager.notify(notificationId, notification);
			}
		} catch (Exception e) {
			Log.e("capturelog", "capture notification", e);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Finishing first does not cancel the capture: captureHandler runs on handlerThread, whose
		// lifetime is not tied to the activity's.
		finish();
		// 59706 is the request code onCreate used. A different code, a denial or missing data
		// quits the thread, so startCapture never runs.
		if (requestCode == 59706 && resultCode == Activity.RESULT_OK && data != null) {
			this.resultCode = resultCode;
			resultData = data;
			// The stored resultCode and resultData are read by startCapture when CaptureStarter
			// runs on handlerThread.
			captureHandler.postDelayed(new CaptureStarter(), 500);
		} else {
			handlerThread.quit();
		}
	}

	/**
	 * set up the projection manager and a Looper for the capture, then ask for capture permission
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		projectionManager =
				(MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
		notificationManager =
				(NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// The thread must be started before getLooper, which returns null for a thread that is not
		// alive.
		handlerThread.start();
		captureHandler = new Handler(handlerThread.getLooper());
		startActivityForResult(projectionManager.createScreenCaptureIntent(),
				59706);
	}

	public class CaptureStarter implements Runnable {
		@Override
		public void run() {
			startCapture();
		}
	}

	/**
	 * create the VirtualDisplay that feeds the capture helper
	 */
	@SuppressLint("NewApi")
	private void startCapture() {
		Log.d("capturelog", "startCapture");
		// Turns the user's grant, kept by onActivityResult, into the projection that the display
		// below is created from.
		mediaProjection = projectionManager.getMediaProjection(resultCode, resultData);
		captureSurface = new CaptureHelper(this);
		MediaProjection.Callback projectionStopCallback = new ProjectionStopCallback();
		// The callback is registered before the display is created, as the platform requires. It
		// runs on captureHandler, so onStop comes after this method has set virtualDisplay.
		mediaProjection.registerCallback(projectionStopCallback, captureHandler);
		// The display's size comes from CaptureHelper's width and height and its density from the
		// screen, and frames are delivered to the ImageReader's surface. Its callbacks run on
		// captureHandler.
		virtualDisplay = mediaProjection.createVirtualDisplay("screenshot",
				captureSurface.width, captureSurface.height,
				getResources().getDisplayMetrics().densityDpi,
				DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC | DisplayManager.VIRTUAL_DISPLAY_FLAG_OWN_CONTENT_ONLY,
				captureSurface.imageReader.getSurface(),
				null, captureHandler);
		ScreenShotActivity.imageCount = 0;
	}

	/**
	 * releases the virtual display and the capture thread when the projection stops
	 */
	public class ProjectionStopCallback extends MediaProjection.Callback {
		@Override
		public void onStop() {
			// Runs on captureHandler. quitSafely lets messages already due finish before the
			// looper stops.
			virtualDisplay.release();
			handlerThread.quitSafely();
		}
	}
}
